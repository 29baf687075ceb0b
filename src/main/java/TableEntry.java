public class TableEntry implements NamedEntry {
   Username username;
   // null when the entry has no previous name.
   Username previousUsername;

   @Override
   public Username username() {
      return this.username;
   }

   public String getName() {
      return this.username.getText();
   }

   public String getPreviousName() {
      return this.previousUsername == null?"":this.previousUsername.getText();
   }
}
