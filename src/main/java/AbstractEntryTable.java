import java.util.Arrays;
import java.util.Comparator;

public abstract class AbstractEntryTable {
   final TableEntry[] entries;
   int size;
   // The chain of comparators added so far, null when it is empty.
   Comparator comparator;

   AbstractEntryTable(int capacity) {
      this.entries = this.newEntryArray(capacity);
   }

   abstract TableEntry newEntry();

   abstract TableEntry[] newEntryArray(int size);

   public int size() {
      return this.size;
   }

   public TableEntry getAt(int index) {
      return this.entries[index];
   }

   public TableEntry findByName(Username name) {
      for (int i = 0; i < this.size; ++i) {
         if(this.entries[i].username.equals(name)) {
            return this.entries[i];
         }
      }

      return null;
   }

   // The callers check the capacity.
   public TableEntry addEntry(Username name, Username previousName) {
      TableEntry entry = this.newEntry();
      this.renameEntry(entry, name, previousName);
      this.entries[this.size++] = entry;
      return entry;
   }

   public void removeEntry(TableEntry entry) {
      int index = Arrays.asList(this.entries).indexOf(entry);
      --this.size;
      System.arraycopy(this.entries, index + 1, this.entries, index, this.size - index);
      this.entries[this.size] = null;
   }

   public void renameEntry(TableEntry entry, Username name, Username previousName) {
      entry.username = name;
      entry.previousUsername = previousName;
   }

   // The first comparator added decides; each later one breaks the ties left.
   public void addComparator(Comparator comparator) {
      this.comparator = this.comparator == null?comparator:this.comparator.thenComparing(comparator);
   }

   public void clearComparator() {
      this.comparator = null;
   }

   // A stable sort, so entries that compare equal keep their order.
   public void sortEntries() {
      if(this.comparator != null) {
         Arrays.sort(this.entries, 0, this.size, this.comparator);
      }
   }
}
