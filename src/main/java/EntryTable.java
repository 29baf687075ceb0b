/*
 * Keeps up to 400 name-keyed entries decoded from a Buffer, each remembering the table position it
 * was added at, and computes a table-driven CRC-32 over a byte range. decodeEntries handles
 * renames the same way as the status table, but it stores no world, rank or flags and does not
 * re-sort afterwards.
 */
import net.runelite.mapping.ObfuscatedName;
import net.runelite.mapping.ObfuscatedSignature;

@ObfuscatedName("om")
public class EntryTable extends AbstractEntryTable {
   @ObfuscatedName("v")
   @ObfuscatedSignature(
      descriptor = "Lqj;"
   )
   final NameFormat nameFormat;

   @ObfuscatedSignature(
      descriptor = "(Lqj;)V"
   )
   public EntryTable(NameFormat nameFormat) {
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
      return new IndexedEntry();
   }

   @Override
   @ObfuscatedName("w")
   @ObfuscatedSignature(
      descriptor = "(II)[Low;",
      garbageValue = "1411048209"
   )
   TableEntry[] newEntryArray(int size) {
      return new IndexedEntry[size];
   }

   @ObfuscatedName("v")
   @ObfuscatedSignature(
      descriptor = "(Lrd;IB)V",
      garbageValue = "10"
   )
   public void decodeEntries(Buffer buffer, int end) {
      while (buffer.offset < end) {
         int flags = buffer.readUnsignedByte();
         // Only bit 0 of the flag byte is used. Each record is flags, name, previous name, then a
         // trailing string that is read and discarded.
         boolean renamed = (flags & 1) == 1;
         Username name = new Username(buffer.readString(), this.nameFormat);
         Username previousName = new Username(buffer.readString(), this.nameFormat);
         buffer.readString();
         if(name == null || !name.isValid()) {
            throw new IllegalStateException();
         }

         IndexedEntry entry = (IndexedEntry)this.findByName(name);
         if(renamed) {
            IndexedEntry previousEntry = (IndexedEntry)this.findByName(previousName);
            if(previousEntry != null && previousEntry != entry) {
               if(entry != null) {
                  this.removeEntry(previousEntry);
               } else {
                  entry = previousEntry;
               }
            }
         }

         if(entry != null) {
            this.renameEntry(entry, name, previousName);
         } else if(this.size() < 400) {
            int index = this.size();
            entry = (IndexedEntry)this.addEntry(name, previousName);
            // index is the table size before the add, so the first entry gets 0 and, with 3
            // entries present, the next one gets 3.
            entry.index = index;
         }
      }

   }

   // CRC-32 of data[start, end)
   @ObfuscatedName("ac")
   @ObfuscatedSignature(
      descriptor = "([BIII)I",
      garbageValue = "-1742873444"
   )
   public static int crc32(byte[] data, int start, int end) {
      // Because the value starts at -1 and is complemented at the end, an empty range (start >=
      // end) returns 0.
      int crc = -1;

      for (int i = start; i < end; ++i) {
         // The byte is sign-extended into an int, but masking with 255 keeps only the low 8 bits
         // of the XOR, which select one of 256 table slots.
         int tableIndex = (crc ^ data[i]) & 255;
         crc = crc >>> 8 ^ Buffer.crcTable[tableIndex];
      }

      return ~crc;
   }
}
