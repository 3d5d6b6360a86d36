/*
 * Maps a login type to its authentication service and keeps one instance per type in a static map
 * that is created on first use. getHandlerById turns an integer id into a LoginType through fromId
 * and passes it to getHandler. getHandler builds the service on its first request and returns the
 * cached object after that.
 */
package org.pelrirel.android.v6.authentication;

import java.util.HashMap;

import org.pelrirel.android.v6.authentication.c.TorsaNexAuthenticationService;
import org.pelrirel.android.v6.authentication.facebook.FacebookAuthenticationService;
import org.pelrirel.android.v6.authentication.odnk.OdnkAuthenticationService;
import org.pelrirel.android.v6.authentication.vk.AuthenticationServiceVKImpl;

public final class LoginHandlerFactory {
    /**
     * Raw map from LoginType to AuthenticationService. It is public and static, so the cache is
     * shared by every caller and any code can replace or clear it.
     */
    public static HashMap handlerCache;

    public static AuthenticationService getHandlerById(int loginTypeId) {
        return getHandler(UserSingleton.LoginType.fromId(loginTypeId));
    }

    /**
     * The same services as AuthenticationServiceRegistry: Facebook, VKontakte, Odnoklassniki and
     * Yahoo (TorsaNex). The switch keys on the enum ordinal, so reordering LoginType constants
     * changes which handler each type gets.
     */
    public static AuthenticationService getHandler(UserSingleton.LoginType loginType) {
        if (handlerCache == null) {
            handlerCache = new HashMap();
        }
        // A null result means the type was never built, or that it maps to no service.
        AuthenticationService authRequest = (AuthenticationService) handlerCache.get(loginType);
        if (authRequest == null) {
            // Ordinal 0, and any ordinal above 4, matches no case, so authRequest stays null.
            switch (loginType.ordinal()) {
                case 1:
                    authRequest = new FacebookAuthenticationService();
                    break;
                case 2:
                    authRequest = new AuthenticationServiceVKImpl();
                    break;
                case 3:
                    authRequest = new OdnkAuthenticationService();
                    break;
                case 4:
                    authRequest = new TorsaNexAuthenticationService();
                    break;
            }
            // A null value is stored as well, so for an unmatched type the lookup keeps returning
            // null and the switch runs again on every call.
            handlerCache.put(loginType, authRequest);
        }
        return authRequest;
    }
}
