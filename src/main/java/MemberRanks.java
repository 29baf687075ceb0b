public class MemberRanks {
   // Gives the friend of that name that rank; nothing when there is no such friend.
   static void setMemberRank(String name, int rank) {
      WorldEntry entry = (WorldEntry)SocialState.socialManager.activatableEntries.findByName(new Username(name, NameFormats.defaultFormat));
      if(entry != null) {
         entry.rank = rank;
      }
   }
}
