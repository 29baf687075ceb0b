/**
 * Shared count of the ints now on the script int stack.
 */
public class IntStackState {
   public static int intStackSize;
}
