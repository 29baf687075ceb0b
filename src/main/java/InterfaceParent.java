// The interface group mounted on a widget.
public class InterfaceParent {
   int group;
}
