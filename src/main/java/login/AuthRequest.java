package login;

/**
 * A login started from a screen (Facebook, Odnoklassniki): the screen hears how the attempt ended
 * through {@link FragmentRequestArguments}.
 */
public final class AuthRequest {

    private AuthRequest() {
    }

    /**
     * Outcome of one login attempt started from a screen.
     */
    public interface FragmentRequestArguments {
        /** The player cancelled the login. */
        void onCancel();

        /** The login failed; error is the provider's message. */
        void onError(String error);

        /** The login succeeded; result is what the provider answered (the user data). */
        void onSuccess(Object result);
    }
}
