/**
 * Orders flagged entries by the primary flag; Boolean.compare puts unflagged entries first when
 * ascending.
 */
public class PrimaryFlagComparator extends EntryComparator<FlaggedEntry> {
   public PrimaryFlagComparator(boolean ascending) {
      super(ascending);
   }

   @Override
   int compareEntries(FlaggedEntry first, FlaggedEntry second) {
      return Boolean.compare(first.hasPrimaryFlag(), second.hasPrimaryFlag());
   }
}
