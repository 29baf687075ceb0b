/**
 * A list node with the int key that ComparatorOwner.sortNodes orders by.
 */
public class SortableNode extends Node {
   int sortKey;
}
