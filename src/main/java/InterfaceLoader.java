public class InterfaceLoader {
   // The game's cache, which is not part of this client, puts the widgets in Interfaces.components.
   static boolean loadInterface(int group) {
      return Interfaces.components[group] != null;
   }
}
