public class NodeList {
   // The list is a ring through this node, which is never given out.
   final Node sentinel = new Node();
   // The node that next() gives next, kept before a node is returned so that it may be unlinked.
   Node current;

   public NodeList() {
      this.sentinel.next = this.sentinel;
      this.sentinel.previous = this.sentinel;
   }

   public void append(Node node) {
      node.previous = this.sentinel.previous;
      node.next = this.sentinel;
      node.previous.next = node;
      this.sentinel.previous = node;
   }

   public Node first() {
      this.current = this.sentinel.next;
      return this.next();
   }

   public Node next() {
      Node node = this.current;
      if(node == this.sentinel) {
         return null;
      } else {
         this.current = node.next;
         return node;
      }
   }
}
