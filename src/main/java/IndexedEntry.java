/**
 * Table entry with an index, which SocialManager.addEntryByName sets to its position.
 */
public class IndexedEntry extends TableEntry {
   public int index;
}
