/*
 * Runs script opcodes through GameHost.run against the shared social state and checks what they
 * leave on the int and string stacks. Before each test, logIn resets the manager, the channel and
 * both stack counts, then logs in as Me on world 301. Each test so begins with loadState 1 and no
 * channel. The tests read and edit the friends and ignore lists, read the channel, sort by each
 * comparator and pop a value by its type.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import org.junit.Before;
import org.junit.Test;

public class SocialOpcodesTest {
   /**
    * The opcodes work on static state, so every static is reset here; otherwise lists, channels
    * and stack counts would carry over between tests.
    */
   @Before
   public void logIn() {
      SocialState.socialManager = new SocialManager(NameFormats.defaultFormat);
      BaseVarType.activeChannel = null;
      IntStackState.intStackSize = 0;
      StringStackState.stringStackSize = 0;
      client.login("Me", 301);
   }

   /**
    * Feeds the records to the shared manager as a friends list update, which also sets loadState
    * to 2.
    */
   static void friends(byte[]... records) {
      byte[] data = GameHost.join(records);
      SocialState.socialManager.decodeActivatables(new Buffer(data), data.length);
   }

   static int intOf(int opcode, Object... args) {
      // run must return 1 here, and the int on top of the stack is then popped.
      assertEquals(1, GameHost.run(opcode, args));
      return GameHost.popInt();
   }

   // The strings that the opcode pushes, the last pushed first.
   static String stringsOf(int opcode, Object... args) {
      assertEquals(1, GameHost.run(opcode, args));
      String strings = GameHost.popString();
      // Pops until the string stack is empty, so every string the opcode pushed is joined with
      // '|'.
      while (StringStackState.stringStackSize > 0) {
         strings += "|" + GameHost.popString();
      }

      return strings;
   }

   static void assertStacksEmpty() {
      assertEquals(0, IntStackState.intStackSize);
      assertEquals(0, StringStackState.stringStackSize);
   }

   @Test
   public void friendsListAsScriptsReadIt() {
      // While the lists are loading (loadState 1), both counts read -1. The name reads push two
      // empty strings, which join as "|", and the int reads give 0.
      assertEquals(-1, intOf(3600));
      assertEquals(-1, intOf(3621));
      assertEquals("|", stringsOf(3601, 0));
      assertEquals(0, intOf(3602, 0));
      assertEquals(0, intOf(3603, 0));
      assertEquals("|", stringsOf(3622, 0));
      friends(GameHost.friend(0, "Alice", "", 302, 3, 0), GameHost.friend(1, "Bob", "Rob", 0, 1, 0));
      assertEquals(2, intOf(3600));
      // Index 1 is Bob, renamed from Rob. The previous name is popped first, so it was pushed
      // after the name, giving "Rob|Bob".
      assertEquals("Rob|Bob", stringsOf(3601, 1));
      assertEquals(302, intOf(3602, 0));
      assertEquals(3, intOf(3603, 0));
      // Indexes outside the list, 2 or -1, still push results: empty strings, or 0.
      assertEquals("|", stringsOf(3601, 2));
      assertEquals(0, intOf(3602, -1));
      assertEquals(0, intOf(3603, 2));
      assertStacksEmpty();
      SocialState.socialManager = new SocialManager(NameFormats.defaultFormat);
      // A new manager is at loadState 0, as before login, so the count reads -2.
      assertEquals(-2, intOf(3600));
   }

   @Test
   public void scriptsEditTheLists() {
      friends(GameHost.friend(0, "Alice", "", 302, 0, 0));
      // "ALICE" matches Alice by normalized name and sets her rank to 5; an unknown name changes
      // nothing.
      GameHost.run(3604, "ALICE", 5);
      GameHost.run(3604, "nobody", 6);
      assertEquals(5, intOf(3603, 0));
      GameHost.run(3605, "Bob");
      GameHost.run(3605, "bob");
      // "bob" duplicates Bob and " " is invalid, so only the first add takes effect.
      GameHost.run(3605, " ");
      assertEquals("Alice,Bob", EntryTablesTest.names(SocialState.socialManager.activatableEntries));
      assertEquals(1, intOf(3609, "BOB"));
      GameHost.run(3606, "alice");
      assertEquals(0, intOf(3609, "Alice"));
      GameHost.run(3607, "Troll");
      // The empty name is skipped, so Spam is the second ignored entry and its index is 1.
      GameHost.run(3607, "");
      GameHost.run(3607, "Spam");
      assertEquals(2, intOf(3621));
      // Spam has no previous name, so the empty string is popped first, giving "|Spam".
      assertEquals("|Spam", stringsOf(3622, 1));
      assertEquals(1, ((IndexedEntry)SocialState.socialManager.entries.getAt(1)).index);
      assertEquals(1, intOf(3623, "troll"));
      GameHost.run(3608, "Troll");
      assertEquals(0, intOf(3623, "troll"));
      assertEquals("Bob", EntryTablesTest.names(SocialState.socialManager.activatableEntries));
      assertEquals("Spam", EntryTablesTest.names(SocialState.socialManager.entries));
      assertStacksEmpty();
   }

   @Test
   public void theChannelAsScriptsReadIt() {
      // With no channel, each read gives an empty string or 0. Kicking and running the channel
      // sort opcodes change nothing and push nothing.
      assertEquals("", stringsOf(3611));
      assertEquals(0, intOf(3612));
      assertEquals("", stringsOf(3613, 0));
      for (int opcode : new int[]{3614, 3615, 3624, 3626, 3627}) {
         assertEquals(0, intOf(opcode, 0));
      }

      assertEquals(0, intOf(3616));
      assertEquals(0, intOf(3618));
      assertEquals("", stringsOf(3625));
      GameHost.run(3617, "Me");
      GameHost.run(3644);
      GameHost.run(3655);
      for (int opcode = 3645; opcode <= 3657; ++opcode) {
         if(opcode < 3655 || opcode == 3657) {
            GameHost.run(opcode, 1);
         }
      }

      assertStacksEmpty();
      // An empty name is invalid, so joining leaves no channel.
      GameHost.run(3619, "");
      assertNull(BaseVarType.activeChannel);
      // Joining Guild makes it the active channel, with Me as its only member on world 301; Me's
      // status is 2 there.
      GameHost.run(3619, "Guild");
      assertEquals("Guild", stringsOf(3611));
      assertEquals("Guild", stringsOf(3625));
      assertEquals("Me", stringsOf(3613, 0));
      assertEquals(2, intOf(3614, 0));
      assertEquals(1, intOf(3624, 0));
      assertEquals(0, intOf(3616));
      assertEquals(0, intOf(3618));
      // Added straight to the table, where the channel's newEntry makes a StatusEntry. Zed, on
      // world 302 with rank 4 and only the first flag set, then reads status 1, rank 4 and flags 1
      // and 0.
      StatusEntry zed = (StatusEntry)BaseVarType.activeChannel.addEntry(new Username("Zed", NameFormats.defaultFormat), null);
      zed.world = 302;
      zed.rank = 4;
      zed.bit1Flag = true;
      assertEquals(2, intOf(3612));
      assertEquals(1, intOf(3614, 1));
      assertEquals(4, intOf(3615, 1));
      assertEquals(0, intOf(3624, 1));
      assertEquals(1, intOf(3626, 1));
      assertEquals(0, intOf(3627, 1));
      // "zed" matches Zed by normalized name, so the kick leaves one member.
      GameHost.run(3617, "zed");
      assertEquals(1, intOf(3612));
      // Leaving clears the active channel.
      GameHost.run(3620);
      assertNull(BaseVarType.activeChannel);
      assertStacksEmpty();
   }

   // The friends Cy, Ed, Al and Bu, each key in another order; the channel holds them too, the ignore list their names.
   static void loadLists() {
      // Keys as given: Cy is at Bo, 302, rank 3, flags 2; Ed at Di, 0, rank 2, flags 1; Al at Ab,
      // 301, rank 0, flags 0; Bu with no previous name, 300, rank 1, flags 3.
      friends(GameHost.friend(0, "Cy", "Bo", 302, 3, 2), GameHost.friend(0, "Ed", "Di", 0, 2, 1), GameHost.friend(0, "Al", "Ab", 301, 0, 0), GameHost.friend(0, "Bu", "", 300, 1, 3));
      // Cy moves to world 304 and so has the last sequence.
      friends(GameHost.friend(0, "Cy", "Bo", 304, 3, 2));
      BaseVarType.activeChannel = new Channel();
      // The channel shares the friend entry objects themselves. size is set directly because
      // addEntry would make new entries.
      for (int i = 0; i < 4; ++i) {
         BaseVarType.activeChannel.entries[i] = SocialState.socialManager.activatableEntries.getAt(i);
      }

      BaseVarType.activeChannel.size = 4;
      EntryTablesTest.decode(SocialState.socialManager.entries, GameHost.ignored(0, "Cy", "Bo"), GameHost.ignored(0, "Ed", "Di"), GameHost.ignored(0, "Al", "Ab"), GameHost.ignored(0, "Bu", ""));
   }

   static String order(AbstractEntryTable table) {
      // Strips each "<previous" part, leaving only the order of current names.
      return EntryTablesTest.names(table).replaceAll("<\\w+", "");
   }

   @Test
   public void eachSortOpcodeSortsByItsKey() {
      // The friends opcode, the channel's, the ignore list's or 0, and the ascending order.
      Object[][] sorts = {
         {3629, 3645, 3641, "Al,Bu,Cy,Ed"},
         {3630, 3646, 3642, "Bu,Al,Cy,Ed"},
         {3631, 3647, 0, "Ed,Bu,Al,Cy"},
         {3632, 3648, 0, "Ed,Cy,Al,Bu"},
         {3633, 3649, 0, "Cy,Ed,Bu,Al"},
         {3634, 3650, 0, "Al,Bu,Ed,Cy"},
         {3635, 3651, 0, "Ed,Al,Bu,Cy"},
         {3636, 3652, 0, "Cy,Al,Ed,Bu"},
         {3637, 3653, 0, "Ed,Al,Cy,Bu"},
         {3638, 3654, 0, "Ed,Cy,Bu,Al"},
         {3656, 3657, 0, "Ed,Bu,Cy,Al"}};
      // Each row starts again from logIn and loadLists, so no sort sees the comparators or the
      // order that another left.
      for (Object[] sort : sorts) {
         this.logIn();
         loadLists();
         // 3628 clears the friends comparator chain and 3639 sorts it; 3644 and 3655, and 3640 and
         // 3643, do the same for the channel and the ignore list.
         GameHost.run(3628);
         // With 1 the order is ascending. The previous-name row gives Bu,Al,Cy,Ed, since Bu's
         // missing previous name compares as "" before Ab, Bo and Di. The world row gives Ed 0, Bu
         // 300, Al 301, Cy 304.
         GameHost.run((Integer)sort[0], 1);
         GameHost.run(3639);
         assertEquals(sort[3], order(SocialState.socialManager.activatableEntries));
         GameHost.run(3644);
         GameHost.run((Integer)sort[1], 1);
         GameHost.run(3655);
         assertEquals(sort[3], order(BaseVarType.activeChannel));
         // Only the two name rows have an ignore-list opcode; the other rows hold 0 and skip this
         // check.
         if((Integer)sort[2] != 0) {
            GameHost.run(3640);
            GameHost.run((Integer)sort[2], 1);
            GameHost.run(3643);
            assertEquals(sort[3], order(SocialState.socialManager.entries));
         }
      }
   }

   @Test
   public void aSecondComparatorBreaksTheTiesAndZeroSortsDescending() {
      loadLists();
      // In its ascending row, 3632 sets Ed apart from Cy, Al and Bu, which tie. Descending here
      // puts Ed last, and 3629's names, also descending, order the tied three as Cy, Bu, Al.
      GameHost.run(3632, 0);
      GameHost.run(3629, 0);
      GameHost.run(3639);
      assertEquals("Cy,Bu,Al,Ed", order(SocialState.socialManager.activatableEntries));
      // Clearing and then sorting keeps the order, since sortEntries does nothing without a
      // comparator.
      GameHost.run(3628);
      GameHost.run(3639);
      assertEquals("Cy,Bu,Al,Ed", order(SocialState.socialManager.activatableEntries));
   }

   @Test
   public void popValueOfTypeTakesTheStackOfItsType() {
      // Here run returns 2 and leaves 7 and "seven" for the pops below.
      assertEquals(2, GameHost.run(3610, 7, "seven"));
      // Type id 1 pops the string stack and 2 the int stack, matching BaseVarType's ids.
      assertEquals("seven", ActivatableEntryTable.popValueOfType(new BaseVarType(1)));
      assertEquals(7, ActivatableEntryTable.popValueOfType(new BaseVarType(2)));
      assertStacksEmpty();
      // A null type and the unknown id 3 both throw IllegalStateException.
      assertThrows(IllegalStateException.class, () -> ActivatableEntryTable.popValueOfType(null));
      assertThrows(IllegalStateException.class, () -> ActivatableEntryTable.popValueOfType(new BaseVarType(3)));
   }
}
