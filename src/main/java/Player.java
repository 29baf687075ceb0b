/**
 * The local player, holding only the username given at login.
 */
public class Player {
   Username localUsername;

   Player(Username localUsername) {
      this.localUsername = localUsername;
   }
}
