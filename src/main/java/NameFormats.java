public class NameFormats {
   // The format of the names that scripts give.
   public static final NameFormat defaultFormat = new NameFormat();
}
