public class WorldEntry extends TableEntry {
   // -1 until the server has given a world, 0 when offline, else the world's number.
   public int world = -1;
   public int rank;

   // 0 when offline, 2 on the local player's world, 1 on another world.
   public int getStatus() {
      if(this.world <= 0) {
         return 0;
      } else {
         return this.world == client.worldId?2:1;
      }
   }
}
