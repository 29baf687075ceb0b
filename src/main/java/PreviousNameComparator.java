/**
 * Orders entries by previous name text; an entry with none compares as empty, so it comes first
 * when ascending.
 */
public class PreviousNameComparator extends EntryComparator<TableEntry> {
   public PreviousNameComparator(boolean ascending) {
      super(ascending);
   }

   @Override
   int compareEntries(TableEntry first, TableEntry second) {
      return first.getPreviousName().compareTo(second.getPreviousName());
   }
}
