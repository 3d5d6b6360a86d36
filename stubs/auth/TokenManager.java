/*
 * Stand-in for the Helpshift SDK's auth token manager (the shrunk build's auth package; the SDK is not
 * served by the registry).
 */
package auth;

import java.util.HashSet;
import java.util.Set;

/**
 * The users the support server refused; none without the SDK.
 */
public final class TokenManager {
    public static Set<String> blockedUsers = new HashSet<>();

    private TokenManager() {
    }
}
