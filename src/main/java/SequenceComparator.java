/**
 * Orders status entries by their sequence number, smallest first when ascending.
 */
public class SequenceComparator extends EntryComparator<StatusEntry> {
   public SequenceComparator(boolean ascending) {
      super(ascending);
   }

   @Override
   int compareEntries(StatusEntry first, StatusEntry second) {
      return Integer.compare(first.sequence, second.sequence);
   }
}
