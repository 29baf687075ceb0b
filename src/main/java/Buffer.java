import java.nio.charset.StandardCharsets;

public class Buffer {
   // CRC-32 of each byte value, for the polynomial 0xEDB88320.
   static final int[] crcTable = new int[256];
   final byte[] array;
   public int offset;

   static {
      for (int i = 0; i < 256; ++i) {
         int crc = i;

         for (int bit = 0; bit < 8; ++bit) {
            crc = (crc & 1) == 1?crc >>> 1 ^ 0xEDB88320:crc >>> 1;
         }

         crcTable[i] = crc;
      }
   }

   public Buffer(byte[] array) {
      this.array = array;
   }

   public int readUnsignedByte() {
      return this.array[this.offset++] & 255;
   }

   public int readUnsignedShort() {
      return this.readUnsignedByte() << 8 | this.readUnsignedByte();
   }

   public int readInt() {
      return this.readUnsignedShort() << 16 | this.readUnsignedShort();
   }

   // The bytes up to a 0 byte, one character a byte; the 0 is consumed.
   public String readString() {
      int start = this.offset;

      while (this.array[this.offset] != 0) {
         ++this.offset;
      }

      return new String(this.array, start, this.offset++ - start, StandardCharsets.ISO_8859_1);
   }
}
