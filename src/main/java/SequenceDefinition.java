/**
 * Frame ids and lengths, loop offset and cycle count; isCycleBased holds when the count exceeds 0.
 */
public class SequenceDefinition {
   int[] frameIds;
   int[] frameLengths;
   int loopOffset;
   int cycleCount;

   boolean isCycleBased() {
      return this.cycleCount > 0;
   }

   int getCycleCount() {
      return this.cycleCount;
   }
}
