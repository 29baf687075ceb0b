/**
 * Shared script value stacks, with 1000 int slots and 1000 string slots.
 */
public class ScriptStacks {
   public static int[] intStack = new int[1000];
   public static String[] stringStack = new String[1000];
}
