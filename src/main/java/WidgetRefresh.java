/**
 * Marks a widget for redrawing by setting its invalidated flag.
 */
public class WidgetRefresh {
   static void invalidate(Widget widget) {
      widget.invalidated = true;
   }
}
