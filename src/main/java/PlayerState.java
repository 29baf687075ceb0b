public class PlayerState {
   // The local player, set by client.login.
   static Player localPlayer;
}
