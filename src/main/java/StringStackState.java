/**
 * Shared count of the strings now on the script string stack.
 */
public class StringStackState {
   public static int stringStackSize;
}
