import java.util.Arrays;

public class ComparatorOwner {
   // Sorts the nodes by sortKey, smallest first.
   void sortNodes(SortableNode[] nodes) {
      Arrays.sort(nodes, new NodeValueComparator(this));
   }
}
