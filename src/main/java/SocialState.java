/**
 * The shared SocialManager that scripts use; tests replace it to get a fresh state.
 */
public class SocialState {
   public static SocialManager socialManager = new SocialManager(NameFormats.defaultFormat);
}
