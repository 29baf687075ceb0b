/**
 * Orders world entries by whether their world equals client.worldId, other worlds first when
 * ascending; it also holds a widget isActive check.
 */
public class SameWorldComparator extends EntryComparator<WorldEntry> {
   public SameWorldComparator(boolean ascending) {
      super(ascending);
   }

   @Override
   int compareEntries(WorldEntry first, WorldEntry second) {
      return Boolean.compare(first.world == client.worldId, second.world == client.worldId);
   }

   static boolean isWidgetActive(Widget widget) {
      return widget.isActive;
   }
}
