/**
 * Orders world entries by being online (world above 0); offline entries come first when ascending.
 */
public class OnlineComparator extends EntryComparator<WorldEntry> {
   public OnlineComparator(boolean ascending) {
      super(ascending);
   }

   @Override
   int compareEntries(WorldEntry first, WorldEntry second) {
      return Boolean.compare(first.world > 0, second.world > 0);
   }
}
