/**
 * Orders flagged entries by the secondary flag; Boolean.compare puts unflagged entries first when
 * ascending.
 */
public class SecondaryFlagComparator extends EntryComparator<FlaggedEntry> {
   public SecondaryFlagComparator(boolean ascending) {
      super(ascending);
   }

   @Override
   int compareEntries(FlaggedEntry first, FlaggedEntry second) {
      return Boolean.compare(first.hasSecondaryFlag(), second.hasSecondaryFlag());
   }
}
