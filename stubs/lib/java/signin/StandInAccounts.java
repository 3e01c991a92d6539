// The account the Facebook and Twitter sign-in stand-ins (com.facebook, com.twitter.sdk.android)
// sign in, written for this project. Every value can be set here, or given as a system property
// (-Dsignin.mode=CANCEL and so on) before the first sign-in.
package signin;

import java.util.Locale;

public final class StandInAccounts {

    /**
     * OK signs in; CANCEL makes the sign-in cancelled (Twitter reports it as a failure, as its SDK
     * does); FAIL makes it fail.
     */
    public enum Mode { OK, CANCEL, FAIL }

    public static String id = System.getProperty("signin.id", "100000000000001");
    public static String name = System.getProperty("signin.name", "Stand-in User");
    /**
     * The Twitter user name.
     */
    public static String screenName = System.getProperty("signin.screenName", "standin_user");
    public static String email = System.getProperty("signin.email", "standin.user@example.com");
    public static String gender = System.getProperty("signin.gender", "male");
    public static String token = System.getProperty("signin.token", "standin-access-token");
    /**
     * The Twitter token secret.
     */
    public static String secret = System.getProperty("signin.secret", "standin-token-secret");
    /**
     * Empty: the account has no picture.
     */
    public static String pictureUrl = System.getProperty("signin.pictureUrl", "");
    /**
     * Null: the "signin.mode" system property decides at each sign-in (OK when unset).
     */
    public static Mode mode = null;

    private StandInAccounts() {
    }

    public static Mode getMode() {
        return mode != null ? mode : Mode.valueOf(System.getProperty("signin.mode", "OK").trim().toUpperCase(Locale.US));
    }
}
