/*
 * Lazily builds and caches one AuthenticationService per login type, so repeated lookups return
 * the same instance and the login state it keeps. A partner id is first mapped to a LoginType, and
 * the matching provider class is created on first use.
 */
package org.pelrirel.android.v6.authentication;

import java.util.HashMap;
import java.util.Map;

import org.pelrirel.android.v6.authentication.facebook.FacebookAuthenticationService;
import org.pelrirel.android.v6.authentication.odnk.OdnkAuthenticationService;
import org.pelrirel.android.v6.authentication.vk.AuthenticationServiceVKImpl;
import org.pelrirel.android.v6.authentication.c.TorsaNexAuthenticationService;

public final class AuthenticationServiceRegistry {

    private static Map<UserSingleton.LoginType, AuthenticationService> services;

    /**
     * For example, partnerId 9 maps to FACEBOOK and yields the Facebook service. An unknown id
     * maps to NORMAL, which has no service, so null is returned.
     */
    public static AuthenticationService getServiceByPartnerId(int partnerId) {
        UserSingleton.LoginType loginType = UserSingleton.LoginType.fromId(partnerId);
        return getService(loginType);
    }

    public static AuthenticationService getService(UserSingleton.LoginType loginType) {
        if (services == null) {
            services = new HashMap<>();
        }

        AuthenticationService service = services.get(loginType);
        if (service == null) {
            switch (loginType) {
                case VKONTAKTE:
                    service = new AuthenticationServiceVKImpl();
                    break;
                case FACEBOOK:
                    service = new FacebookAuthenticationService();
                    break;
                case ODNK:
                    service =  new OdnkAuthenticationService();
                    break;
                case YAHOO:
                    service = new TorsaNexAuthenticationService();
                    break;
                default:
                    // NORMAL and CAFE_BAZAAR have no provider. The null is stored, so later calls
                    // go through this switch again and also return null.
                    service = null;
                    break;
            }
            services.put(loginType, service);
        }
        return service;
    }
}
