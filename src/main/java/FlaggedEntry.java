/**
 * A world entry with two flags, which hasPrimaryFlag and hasSecondaryFlag read.
 */
public class FlaggedEntry extends WorldEntry {
   public boolean bit1Flag;
   public boolean bit2Flag;

   public boolean hasPrimaryFlag() {
      return this.bit1Flag;
   }

   public boolean hasSecondaryFlag() {
      return this.bit2Flag;
   }
}
