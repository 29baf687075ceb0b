/**
 * Orders entries by their name text, case-sensitively, through String.compareTo.
 */
public class NameComparator extends EntryComparator<TableEntry> {
   public NameComparator(boolean ascending) {
      super(ascending);
   }

   @Override
   int compareEntries(TableEntry first, TableEntry second) {
      return first.getName().compareTo(second.getName());
   }
}
