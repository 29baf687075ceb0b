/**
 * Orders world entries by world number, so ascending puts -1 (no world given yet) before 0
 * (offline).
 */
public class WorldComparator extends EntryComparator<WorldEntry> {
   public WorldComparator(boolean ascending) {
      super(ascending);
   }

   @Override
   int compareEntries(WorldEntry first, WorldEntry second) {
      return Integer.compare(first.world, second.world);
   }
}
