import java.util.Comparator;

// Orders entries by one key: the smaller key first when ascending, the larger first when not.
abstract class EntryComparator<T extends TableEntry> implements Comparator {
   final boolean ascending;

   EntryComparator(boolean ascending) {
      this.ascending = ascending;
   }

   abstract int compareEntries(T first, T second);

   @Override
   public int compare(Object first, Object second) {
      int result = this.compareEntries((T)first, (T)second);
      return this.ascending?result:-result;
   }
}
