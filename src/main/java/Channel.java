/**
 * Channel member table holding up to 100 StatusEntry members, with the channel's name, owner, key
 * and level.
 */
public class Channel extends AbstractEntryTable {
   String channelName;
   String ownerName;
   long channelKey;
   int channelLevel;

   Channel() {
      super(100);
   }

   @Override
   TableEntry newEntry() {
      return new StatusEntry();
   }

   @Override
   TableEntry[] newEntryArray(int size) {
      return new StatusEntry[size];
   }
}
