/**
 * A name as given, plus its normalized form. Equality, hashing and validity use only the
 * normalized form, so " big_AL" equals "Big Al", and a name made only of spaces and underscores is
 * invalid.
 */
public class Username {
   final String text;
   final NameFormat nameFormat;
   // The text as names are compared, so that they match whatever their case.
   final String normalized;

   public Username(String text, NameFormat nameFormat) {
      this.text = text;
      this.nameFormat = nameFormat;
      this.normalized = NameUtil.normalize(text);
   }

   public String getText() {
      return this.text;
   }

   public boolean isValid() {
      return !this.normalized.isEmpty();
   }

   @Override
   public boolean equals(Object other) {
      return other instanceof Username && this.normalized.equals(((Username)other).normalized);
   }

   @Override
   public int hashCode() {
      return this.normalized.hashCode();
   }
}
