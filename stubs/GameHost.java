// Stand-in for the hosts that are not part of this client: the game engine that runs its cycles and
// scripts, the game's server, its cache and the renderer. It does their part for one short session and
// prints what the scripts and the screen would show.
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

public class GameHost {
   public static void main(String[] args) {
      client.login("Host", 301);
      // The server's friends list update; the last record renames Caz to Carol.
      byte[] friends = join(friend(0, "Alice", "", 301, 1, 1), friend(0, "Caz", "", 0, 0, 0), friend(0, "Bob", "", 302, 2, 2), friend(1, "Carol", "Caz", 0, 0, 0));
      SocialState.socialManager.decodeActivatables(new Buffer(friends), friends.length);
      // The server's ignore list update; the second record renames Spam to Spammer.
      byte[] ignored = join(ignored(0, "Spam", ""), ignored(1, "Spammer", "Spam"), ignored(0, "Troll", ""));
      SocialState.socialManager.entries.decodeEntries(new Buffer(ignored), ignored.length);

      // Scripts: add a friend and an empty name, sort the friends by name, join a channel.
      run(3605, "Dave");
      run(3605, "");
      run(3628);
      run(3629, 1);
      run(3639);
      run(3619, "Guild");
      run(3600);
      int count = popInt();
      System.out.println("friends (" + count + "):");
      for (int i = 0; i < count; ++i) {
         run(3601, i);
         String previous = popString();
         String name = popString();
         run(3602, i);
         System.out.println("  " + name + (previous.isEmpty()?"":" (was " + previous + ")") + ", world " + popInt());
      }

      run(3621);
      count = popInt();
      System.out.println("ignored (" + count + "):");
      for (int i = 0; i < count; ++i) {
         run(3622, i);
         String previous = popString();
         System.out.println("  " + popString() + (previous.isEmpty()?"":" (was " + previous + ")"));
      }

      run(3611);
      String channel = popString();
      run(3612);
      int members = popInt();
      run(3613, 0);
      System.out.println("channel " + channel + ", " + members + " member(s), first " + popString());

      // The cache loads group 1: a model that plays sequence 7 and turns; it is mounted on container 10.
      SequenceDefinition sequence = new SequenceDefinition();
      sequence.frameIds = new int[]{0, 1, 2};
      sequence.frameLengths = new int[]{2, 2, 2};
      SequenceLoader.definitions.put(7, sequence);
      Widget model = new Widget();
      model.parentId = -1;
      model.type = 6;
      model.sequenceId = 7;
      model.rotationSpeed = 3 << 16 | 5;
      Interfaces.components[1] = new Widget[]{model};
      Widget container = new Widget();
      container.id = 10;
      container.parentId = -1;
      InterfaceParent parent = new InterfaceParent();
      parent.group = 1;
      client.interfaceParents.put(container.id, parent);
      // The engine runs four cycles of two ticks each.
      client.cycleDelta = 2;
      for (int cycle = 1; cycle <= 4; ++cycle) {
         NodeValueComparator.updateWidgetAnimations(new Widget[]{container}, -1);
         System.out.println("cycle " + cycle + ": model frame " + model.frame + ", rotation x " + model.rotationX + " z " + model.rotationZ);
      }
   }

   // Pushes the arguments as a script would, ints and strings on their stacks, and runs the opcode.
   static int run(int opcode, Object... args) {
      for (Object arg : args) {
         if(arg instanceof String) {
            ScriptStacks.stringStack[StringStackState.stringStackSize++] = (String)arg;
         } else {
            ScriptStacks.intStack[IntStackState.intStackSize++] = (Integer)arg;
         }
      }

      return NodeValueComparator.runSocialOpcode(opcode, new Script(), false);
   }

   static int popInt() {
      return ScriptStacks.intStack[--IntStackState.intStackSize];
   }

   static String popString() {
      return ScriptStacks.stringStack[--StringStackState.stringStackSize];
   }

   // A friends list record as the server sends it; one online carries its world's activity, a byte and an int.
   static byte[] friend(int renamed, String name, String previousName, int world, int rank, int flags) {
      byte[] online = world > 0?join(string("activity"), new byte[5]):new byte[0];
      return join(new byte[]{(byte)renamed}, string(name), string(previousName), new byte[]{(byte)(world >> 8), (byte)world, (byte)rank, (byte)flags}, online, string(""));
   }

   // An ignore list record as the server sends it.
   static byte[] ignored(int flags, String name, String previousName) {
      return join(new byte[]{(byte)flags}, string(name), string(previousName), string(""));
   }

   static byte[] string(String text) {
      return join(text.getBytes(StandardCharsets.ISO_8859_1), new byte[1]);
   }

   static byte[] join(byte[]... parts) {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      for (byte[] part : parts) {
         out.writeBytes(part);
      }

      return out.toByteArray();
   }
}
