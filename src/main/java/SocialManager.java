/**
 * Keeps the two social lists: an ActivatableEntryTable, filled from the server's friends list
 * update, and an EntryTable. loadState tells callers whether that first update has come. Adding
 * and removing by text go through addByName and removeByName. These turn the text into a Username
 * in the manager's format, so matching ignores case, '_' and outer spaces.
 */
public class SocialManager {
   final NameFormat nameFormat;
   // 0 before login, 1 while the lists are loading, 2 once the friends list has come.
   public int loadState;
   public final ActivatableEntryTable activatableEntries;
   public final EntryTable entries;

   public SocialManager(NameFormat nameFormat) {
      this.nameFormat = nameFormat;
      this.activatableEntries = new ActivatableEntryTable(nameFormat);
      this.entries = new EntryTable(nameFormat);
   }

   public boolean isReady() {
      return this.loadState == 2;
   }

   // The server's friends list update.
   public void decodeActivatables(Buffer buffer, int end) {
      this.activatableEntries.decodeEntries(buffer, end);
      // Set only once decoding returns, so an exception thrown while decoding leaves loadState as
      // it was.
      this.loadState = 2;
   }

   public boolean isActivatableName(Username name, boolean requireWorld) {
      return this.activatableEntries.isListed(name, requireWorld);
   }

   public boolean isEntryName(Username name) {
      return this.entries.findByName(name) != null;
   }

   public void addActivatableByName(String name) {
      this.addByName(this.activatableEntries, name);
   }

   public void addEntryByName(String name) {
      // Read before the add, so the new entry's index is its position: with 2 entries listed it
      // gets 2.
      int index = this.entries.size();
      IndexedEntry entry = (IndexedEntry)this.addByName(this.entries, name);
      if(entry != null) {
         entry.index = index;
      }
   }

   public void removeActivatableByName(String name) {
      this.removeByName(this.activatableEntries, name);
   }

   public void removeEntryByName(String name) {
      this.removeByName(this.entries, name);
   }

   // Appends the name unless it is not valid, is already listed or the list is full; null then.
   TableEntry addByName(AbstractEntryTable table, String text) {
      Username name = new Username(text, this.nameFormat);
      // addEntry leaves the capacity check to its callers, so this limit of 400 is what bounds
      // adds made by name.
      if(!name.isValid() || table.findByName(name) != null || table.size() >= 400) {
         return null;
      } else {
         return table.addEntry(name, null);
      }
   }

   void removeByName(AbstractEntryTable table, String text) {
      TableEntry entry = table.findByName(new Username(text, this.nameFormat));
      if(entry != null) {
         table.removeEntry(entry);
      }
   }
}
