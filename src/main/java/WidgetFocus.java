public class WidgetFocus {
   // The widget that holds focus, null when none.
   static Widget focusedWidget;
}
