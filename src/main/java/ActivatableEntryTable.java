/*
 * Keeps a table of name-keyed status entries, each with a world number, rank, two flag bits and a
 * sequence number, filled from a Buffer by decodeEntries. Decoding updates or adds entries, takes
 * a sequence number from nextSequence whenever an entry's world changes, queues the world changes
 * of existing entries in pendingChanges, and finally re-sorts the table. isListed looks a name up,
 * and popValueOfType pops one value off the script string or int stack, chosen by type id.
 */
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("oe")
public class ActivatableEntryTable extends AbstractEntryTable {
   @ObfuscatedName("j")
   public static int[] valueTable;
   @ObfuscatedName("ac")
   protected static String label;
   @ObfuscatedName("v")
   @ObfuscatedSignature(
      descriptor = "Lqj;"
   )
   final NameFormat nameFormat;
   @ObfuscatedName("s")
   int nextSequence = 1;
   @ObfuscatedName("z")
   @ObfuscatedSignature(
      descriptor = "Lme;"
   )
   public NodeList pendingChanges = new NodeList();

   @ObfuscatedSignature(
      descriptor = "(Lqj;)V"
   )
   public ActivatableEntryTable(NameFormat nameFormat) {
      // 400 is the same limit decodeEntries checks before it adds a name.
      super(400);
      this.nameFormat = nameFormat;
   }

   @Override
   @ObfuscatedName("f")
   @ObfuscatedSignature(
      descriptor = "(I)Low;",
      garbageValue = "-2146736820"
   )
   TableEntry newEntry() {
      // decodeEntries and isListed cast lookup results to StatusEntry, so this factory must keep
      // returning that type.
      return new StatusEntry();
   }

   @Override
   @ObfuscatedName("w")
   @ObfuscatedSignature(
      descriptor = "(II)[Low;",
      garbageValue = "1411048209"
   )
   TableEntry[] newEntryArray(int size) {
      return new StatusEntry[size];
   }

   @ObfuscatedName("v")
   @ObfuscatedSignature(
      descriptor = "(Lsi;ZI)Z",
      garbageValue = "-890591527"
   )
   public boolean isListed(Username name, boolean requireWorld) {
      WorldEntry entry = (StatusEntry)this.findByName(name);
      if(entry == null) {
         return false;
      } else {
         // With requireWorld false, any listed name counts; with it true, only an entry whose
         // world is not 0 counts.
         return !requireWorld || entry.world != 0;
      }
   }

   @ObfuscatedName("n")
   @ObfuscatedSignature(
      descriptor = "(Lrd;II)V",
      garbageValue = "-1435809245"
   )
   public void decodeEntries(Buffer buffer, int end) {
      // Each record is a rename byte, name, previous name, unsigned short world, rank byte and
      // flag byte, then three more fields when world > 0, then a trailing string.
      while (buffer.offset < end) {
         boolean renamed = buffer.readUnsignedByte() == 1;
         Username name = new Username(buffer.readString(), this.nameFormat);
         Username previousName = new Username(buffer.readString(), this.nameFormat);
         int world = buffer.readUnsignedShort();
         int rank = buffer.readUnsignedByte();
         int flags = buffer.readUnsignedByte();
         // Example: flags 3 sets both booleans and flags 2 sets only bit2Flag; all other bits are
         // ignored.
         boolean bit2Flag = (flags & 2) != 0;
         boolean bit1Flag = (flags & 1) != 0;
         if(world > 0) {
            // These values are read only to move past them, so the next record starts at the right
            // offset.
            buffer.readString();
            buffer.readUnsignedByte();
            buffer.readInt();
         }

         buffer.readString();
         if(name == null || !name.isValid()) {
            // An invalid name aborts the whole decode: records already applied stay in place and
            // the final sort is skipped.
            throw new IllegalStateException();
         }

         StatusEntry entry = (StatusEntry)this.findByName(name);
         // On a rename, an entry still held under the old name is reused when none exists under
         // the new name, or removed as a duplicate when one does.
         if(renamed) {
            StatusEntry previousEntry = (StatusEntry)this.findByName(previousName);
            if(previousEntry != null && entry != previousEntry) {
               if(entry != null) {
                  this.removeEntry(previousEntry);
               } else {
                  entry = previousEntry;
               }
            }
         }

         if(entry != null) {
            // renameEntry runs for every existing entry, renamed or not, using this record's two
            // names.
            this.renameEntry(entry, name, previousName);
            // Only entries that already existed queue changes; entries created in the else branch
            // never do.
            if(world != entry.world) {
               boolean addChange = true;

               // a pending change that is reversed by this update is dropped instead of queued again
               for (StatusChange change = (StatusChange)this.pendingChanges.first(); change != null; change = (StatusChange)this.pendingChanges.next()) {
                  if(change.entryName.equals(name)) {
                     // Example: a queued change with world 0, followed by an update to world 301,
                     // cancel each other out. Two non-zero worlds do not cancel, so the old change
                     // stays and a new one is appended as well.
                     if(world != 0 && change.entryWorld == 0) {
                        change.unlink();
                        addChange = false;
                     } else if(world == 0 && change.entryWorld != 0) {
                        change.unlink();
                        addChange = false;
                     }
                  }
               }

               if(addChange) {
                  this.pendingChanges.append(new StatusChange(name, world));
               }
            }
         } else {
            // Once the table is full, new names are skipped without error and the loop moves on to
            // the next record.
            if(this.size() >= 400) {
               continue;
            }

            entry = (StatusEntry)this.addEntry(name, previousName);
         }

         // Sequence numbers record the order in which entries changed world; an unchanged world
         // keeps the old number.
         if(world != entry.world) {
            entry.sequence = this.nextSequence++;
            // A move from world -1 to 0 passes the fresh number through a further arithmetic step
            // before it is stored.
            if(entry.world == -1 && world == 0) {
               entry.sequence = -(entry.sequence * -801801849) * 143588407;
            }

            entry.world = world;
         }

         // Rank and flags are overwritten on every record, even when the world is unchanged.
         entry.rank = rank;
         entry.bit2Flag = bit2Flag;
         entry.bit1Flag = bit1Flag;
      }

      // Sorting runs once, after all records, not after each record.
      this.sortEntries();
   }

   @ObfuscatedName("br")
   @ObfuscatedSignature(
      descriptor = "(Lqn;I)Ljava/lang/Object;",
      garbageValue = "2113318877"
   )
   static Object popValueOfType(BaseVarType type) {
      if(type == null) {
         throw new IllegalStateException("popValueOfType() failure - null baseVarType");
      } else {
         // Type id 1 pops the string stack, 2 pops the int stack and any other id throws. The size
         // is decremented before the read, so the top value is returned and removed.
         switch (type.typeId) {
            case 1:
               return ScriptStacks.stringStack[--StringStackState.stringStackSize];
            case 2:
               return ScriptStacks.intStack[--IntStackState.intStackSize];
            default:
               throw new IllegalStateException("popValueOfType() failure - unsupported type");
         }
      }
   }
}
