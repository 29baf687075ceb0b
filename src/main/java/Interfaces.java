public class Interfaces {
   // The widgets of each loaded interface group by group id, null for a group not loaded.
   static Widget[][] components = new Widget[1000][];
}
