package app.login;

import android.util.Patterns;

import java.util.regex.Pattern;

/**
 * The e-mail address form the login and settings screens accept before they send an address.
 */
public final class EmailValidator {

    /** Android's own e-mail address pattern. */
    public static final Pattern EMAIL_PATTERN = Patterns.EMAIL_ADDRESS;

    private EmailValidator() {
    }
}
