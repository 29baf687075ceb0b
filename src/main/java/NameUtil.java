public class NameUtil {
   // The name as names are compared: '_' taken as a space, trimmed, in lower case.
   public static String normalize(String name) {
      return name.replace('_', ' ').trim().toLowerCase();
   }
}
