public class Node {
   Node previous;
   Node next;

   // Takes the node out of its list; a node in no list is left as it is.
   public void unlink() {
      if(this.next != null) {
         this.next.previous = this.previous;
         this.previous.next = this.next;
         this.next = null;
         this.previous = null;
      }
   }
}
