package org.pelrirel.android.v6.authentication;

import java.util.HashMap;

import app.fragment.callbacks.ActivityResultHandler;
import amazonlogin.AmazonLoginHandler;
import defaultlogin.DefaultLoginHandler;
import login.AuthRequest;
import login.OdnkLoginHandler;

/**
 * Keeps one handler per login type, created on first request and reused on every later call for
 * that type.
 */
public final class LoginHandlerFactory {
    public static HashMap handlerCache;

    public static AuthRequest getHandlerById(int loginTypeId) {
        return getHandler(UserSingleton.LoginType.fromId(loginTypeId));
    }

    /**
     * The switch keys on the enum ordinal, so reordering LoginType constants changes which handler
     * each type gets.
     */
    public static AuthRequest getHandler(UserSingleton.LoginType loginType) {
        // The cache is created lazily on the first lookup.
        if (handlerCache == null) {
            handlerCache = new HashMap();
        }
        AuthRequest authRequest = (AuthRequest) handlerCache.get(loginType);
        if (authRequest == null) {
            switch (loginType.ordinal()) {
                case 1:
                    authRequest = new DefaultLoginHandler();
                    break;
                case 2:
                    authRequest = new ActivityResultHandler();
                    break;
                case 3:
                    authRequest = new OdnkLoginHandler();
                    break;
                case 4:
                    authRequest = new AmazonLoginHandler();
                    break;
            }
            // An ordinal outside 1–4 stores null, so later calls for that type run the switch
            // again.
            handlerCache.put(loginType, authRequest);
        }
        return authRequest;
    }
}
