public class LocalWorldComparator extends SameWorldComparator {
   public LocalWorldComparator(boolean ascending) {
      super(ascending);
   }

   // On the local player's world or not decides; the world number breaks the ties.
   @Override
   int compareEntries(WorldEntry first, WorldEntry second) {
      int result = super.compareEntries(first, second);
      return result != 0?result:Integer.compare(first.world, second.world);
   }
}
