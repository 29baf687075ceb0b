/**
 * Orders world entries by numeric rank, lowest first when ascending.
 */
public class RankComparator extends EntryComparator<WorldEntry> {
   public RankComparator(boolean ascending) {
      super(ascending);
   }

   @Override
   int compareEntries(WorldEntry first, WorldEntry second) {
      return Integer.compare(first.rank, second.rank);
   }
}
