import java.util.HashMap;

public class client {
   // Ticks since the last cycle.
   static int cycleDelta;
   // The group mounted on each widget, by the widget's id.
   static HashMap<Integer, InterfaceParent> interfaceParents = new HashMap<>();
   // The local player's world.
   static int worldId;

   // The start, which the game engine calls once the local player has logged in; the lists are then loading.
   public static void login(String name, int world) {
      PlayerState.localPlayer = new Player(new Username(name, NameFormats.defaultFormat));
      worldId = world;
      SocialState.socialManager.loadState = 1;
   }
}
