// A friend's change of world, pending for the client to report.
public class StatusChange extends Node {
   final Username entryName;
   final int entryWorld;

   public StatusChange(Username entryName, int entryWorld) {
      this.entryName = entryName;
      this.entryWorld = entryWorld;
   }
}
