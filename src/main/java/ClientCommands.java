public class ClientCommands {
   // The active channel's member of that name leaves it; nothing when there is no channel or no such member.
   static void kickMember(String name) {
      Channel channel = BaseVarType.activeChannel;
      if(channel != null) {
         TableEntry member = channel.findByName(new Username(name, NameFormats.defaultFormat));
         if(member != null) {
            channel.removeEntry(member);
         }
      }
   }

   static boolean isHidden(Widget widget) {
      return widget.isHidden;
   }
}
