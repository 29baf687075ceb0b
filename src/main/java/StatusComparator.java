/**
 * Orders world entries by getStatus: 0 offline, 1 on another world, 2 on the local world.
 */
public class StatusComparator extends EntryComparator<WorldEntry> {
   public StatusComparator(boolean ascending) {
      super(ascending);
   }

   @Override
   int compareEntries(WorldEntry first, WorldEntry second) {
      return Integer.compare(first.getStatus(), second.getStatus());
   }
}
