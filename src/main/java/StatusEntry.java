/**
 * A flagged entry with a sequence number; Channel creates its members as these.
 */
public class StatusEntry extends FlaggedEntry {
   public int sequence;
}
