/*
 * Tests the entry tables with byte records that GameHost builds and joins. They cover decoding the
 * friends and ignore lists, renames, and world changes queued as StatusChange nodes. They also
 * cover the 400-entry limit, invalid names, the CRC-32 helper and node sorting. Each test builds
 * its own tables, so none depends on shared static state.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.zip.CRC32;
import org.junit.Test;

public class EntryTablesTest {
   static final NameFormat FORMAT = NameFormats.defaultFormat;

   /**
    * Lists a table's names, comma-separated, each followed by '<' and its previous name when it
    * has one; for example "Bea<Ann,Dee<Cid".
    */
   static String names(AbstractEntryTable table) {
      StringBuilder names = new StringBuilder();
      for (int i = 0; i < table.size(); ++i) {
         names.append(i == 0?"":",").append(table.getAt(i).getName()).append(table.getAt(i).getPreviousName().isEmpty()?"":"<" + table.getAt(i).getPreviousName());
      }

      return names.toString();
   }

   /**
    * Joins the records into one array and decodes all of it, giving the full length as the end
    * offset.
    */
   static void decode(ActivatableEntryTable table, byte[]... records) {
      byte[] data = GameHost.join(records);
      table.decodeEntries(new Buffer(data), data.length);
   }

   static void decode(EntryTable table, byte[]... records) {
      byte[] data = GameHost.join(records);
      table.decodeEntries(new Buffer(data), data.length);
   }

   @Test
   public void friendsListUpdateFillsTheList() {
      SocialManager manager = new SocialManager(FORMAT);
      // Al's record carries 301, 4 and 3; the asserts below read these as world 301, rank 4 and
      // both flags set.
      byte[] data = GameHost.join(GameHost.friend(0, "Big Al", "", 301, 4, 3), GameHost.friend(0, "Bob", "", 0, 0, 0));
      Buffer buffer = new Buffer(data);
      manager.decodeActivatables(buffer, data.length);
      // Decoding must stop exactly at end, with no bytes left unread.
      assertEquals(data.length, buffer.offset);
      assertTrue(manager.isReady());
      StatusEntry al = (StatusEntry)manager.activatableEntries.getAt(0);
      assertEquals("Big Al", ((NamedEntry)al).username().getText());
      assertEquals(301, al.world);
      assertEquals(4, al.rank);
      assertTrue(al.hasPrimaryFlag() && al.hasSecondaryFlag());
      assertEquals(1, al.sequence);
      // Bob is first seen offline.
      assertEquals(-2, ((StatusEntry)manager.activatableEntries.getAt(1)).sequence);
      // " big_AL" normalizes to "big al" and so matches "Big Al". The true argument also needs the
      // friend on a world: Bob, at world 0, passes only without it.
      assertTrue(manager.isActivatableName(new Username(" big_AL", FORMAT), true));
      assertTrue(manager.isActivatableName(new Username("bob", FORMAT), false));
      assertFalse(manager.isActivatableName(new Username("bob", FORMAT), true));
      assertFalse(manager.isActivatableName(new Username("carol", FORMAT), false));
   }

   @Test
   public void renamesInBothLists() {
      ActivatableEntryTable friends = new ActivatableEntryTable(FORMAT);
      decode(friends, GameHost.friend(0, "Ann", "", 0, 0, 0), GameHost.friend(0, "Bea", "", 0, 0, 0), GameHost.friend(0, "Cid", "", 0, 0, 0));
      TableEntry cid = friends.getAt(2);
      // Records starting with 1 are renames. The list ends with two entries, and Cid's entry
      // object, now named Dee, sits at index 1.
      decode(friends, GameHost.friend(1, "Bea", "Ann", 0, 0, 0), GameHost.friend(1, "Dee", "Cid", 0, 0, 0));
      assertEquals("Bea<Ann,Dee<Cid", names(friends));
      assertEquals(cid, friends.getAt(1));
      EntryTable ignored = new EntryTable(FORMAT);
      decode(ignored, GameHost.ignored(0, "Ann", ""), GameHost.ignored(0, "Bea", ""), GameHost.ignored(0, "Cid", ""));
      cid = ignored.getAt(2);
      // Eve is a plain add made when the list holds two entries, so its index is 2.
      decode(ignored, GameHost.ignored(1, "Bea", "Ann"), GameHost.ignored(1, "Dee", "Cid"), GameHost.ignored(0, "Eve", ""));
      assertEquals("Bea<Ann,Dee<Cid,Eve", names(ignored));
      assertEquals(cid, ignored.getAt(1));
      assertEquals(2, ((IndexedEntry)ignored.getAt(2)).index);
   }

   @Test
   public void aReversedWorldChangeLeavesNoPendingChange() {
      ActivatableEntryTable friends = new ActivatableEntryTable(FORMAT);
      decode(friends, GameHost.friend(0, "Ann", "", 301, 0, 0), GameHost.friend(0, "Bob", "", 302, 0, 0));
      // Ann goes offline and returns to 301 within one update, so only Bob's move to world 0 stays
      // queued.
      decode(friends, GameHost.friend(0, "Ann", "", 0, 0, 0), GameHost.friend(0, "Bob", "", 0, 0, 0), GameHost.friend(0, "Ann", "", 301, 0, 0));
      StatusChange change = (StatusChange)friends.pendingChanges.first();
      assertEquals("Bob", change.entryName.getText());
      assertEquals(0, change.entryWorld);
      // next returns null on reaching the sentinel, so exactly one change was pending.
      assertNull(friends.pendingChanges.next());
   }

   @Test
   public void aFullListSkipsNewNamesButReadsTheirRecords() {
      ActivatableEntryTable friends = new ActivatableEntryTable(FORMAT);
      // 402 records: 400 new names fill the list, one more new name finds it full, and the last
      // updates a name already listed.
      byte[][] records = new byte[402][];
      for (int i = 0; i < 400; ++i) {
         records[i] = GameHost.friend(0, "n" + i, "", 0, 0, 0);
      }

      records[400] = GameHost.friend(0, "extra", "", 5, 0, 0);
      records[401] = GameHost.friend(0, "n0", "", 7, 0, 0);
      decode(friends, records);
      // The list stops at 400 and skips "extra". The later n0 record still sets world 7, so a
      // skipped record's bytes are read through.
      assertEquals(400, friends.size());
      assertNull(friends.findByName(new Username("extra", FORMAT)));
      assertEquals(7, ((WorldEntry)friends.findByName(new Username("n0", FORMAT))).world);
   }

   @Test
   public void anInvalidNameThrows() {
      // " _" normalizes to nothing, so isValid is false and decoding throws; an empty ignored name
      // throws the same way.
      assertThrows(IllegalStateException.class, () -> decode(new ActivatableEntryTable(FORMAT), GameHost.friend(0, " _", "", 0, 0, 0)));
      assertThrows(IllegalStateException.class, () -> decode(new EntryTable(FORMAT), GameHost.ignored(0, "", "")));
   }

   @Test
   public void crc32OfARange() {
      byte[] data = {9, -1, 's', 'o', 'c', 'i', 'a', 'l', -128, 9};
      CRC32 crc = new CRC32();
      // CRC32.update takes a length where EntryTable.crc32 takes an end offset: from 1, length 8
      // and end 9 cover the same bytes.
      crc.update(data, 1, data.length - 2);
      assertEquals((int)crc.getValue(), EntryTable.crc32(data, 1, data.length - 1));
      // Start equal to end gives an empty range, whose CRC-32 is 0.
      assertEquals(0, EntryTable.crc32(data, 3, 3));
   }

   @Test
   public void nodesSortBySortKey() {
      SortableNode[] nodes = new SortableNode[3];
      for (int i = 0; i < 3; ++i) {
         nodes[i] = new SortableNode();
         // Keys 5, -1 and 3, which must come back as -1, 3, 5.
         nodes[i].sortKey = new int[]{5, -1, 3}[i];
      }

      new ComparatorOwner().sortNodes(nodes);
      assertEquals(-1, nodes[0].sortKey);
      assertEquals(3, nodes[1].sortKey);
      assertEquals(5, nodes[2].sortKey);
   }
}
