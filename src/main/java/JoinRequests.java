public class JoinRequests {
   // The channel of that name becomes the active one, with the local player as its first member.
   static void joinChannel(String name) {
      if(new Username(name, NameFormats.defaultFormat).isValid()) {
         Channel channel = new Channel();
         channel.channelName = name;
         channel.ownerName = name;
         WorldEntry member = (WorldEntry)channel.addEntry(PlayerState.localPlayer.localUsername, null);
         member.world = client.worldId;
         BaseVarType.activeChannel = channel;
      }
   }
}
