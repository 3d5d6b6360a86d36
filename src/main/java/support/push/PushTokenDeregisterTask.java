/*
 * Sends one push-token request when run and handles the outcome according to the isDeregister
 * flag. When the flag is false, the response status decides the synced value stored through the
 * token manager reached via the TokenCallback; an API failure stores false and reports auth-token
 * problems to the owner's error logger. When the flag is true, a failure is only logged and no
 * sync state changes.
 */
package support.push;

import logging.Logger;
import com.helpshift.network.exception.HSRootApiException;
import com.helpshift.network.exception.NetworkException;

import api.ApiResponse;
import api.RequestSender;
import push.TokenManager;
import requests.PushToken;
import app.callback.ErrorLogger;

public final class PushTokenDeregisterTask implements Runnable {
    public final NotificationState owner;
    public final RequestSender request;
    public final PushToken callback;
    public final boolean isDeregister;
    public final TokenManager.TokenCallback logger;

    public PushTokenDeregisterTask(NotificationState notif, RequestSender rs, PushToken pt, boolean tokenCallback, TokenManager.TokenCallback callback) {
        owner = notif;
        request = rs;
        this.callback = pt;
        isDeregister = tokenCallback;
        logger = callback;
    }

    @Override
    public final void run() {
        ErrorLogger logger = owner.errorLogger;
        TokenManager tokenManager = this.logger.tokenManager;
        // Starts as isDeregister; on the registration path it is then overwritten with the request
        // outcome.
        boolean wasSuccessful = isDeregister;
        PushToken pushToken = callback;
        ApiResponse response = null;
        try {
            response = request.send(pushToken);
            if (!wasSuccessful) {
                int status = response.statusCode;
                // Any 2xx status counts as synced: 200 or 204 give TRUE, while 401 or 500 give
                // FALSE.
                wasSuccessful = Boolean.valueOf(status < 200 || status >= 300) ? Boolean.FALSE : Boolean.TRUE;
                tokenManager.setSynced(wasSuccessful, "push_token_synced");
                return;
            }
        } catch (HSRootApiException ex) {
            if (!wasSuccessful) {
                tokenManager.setSynced(Boolean.FALSE, "push_token_synced");
                if (ex.exceptionType == NetworkException.INVALID_AUTH_TOKEN) {
                    logger.log("invalid user auth token");
                } else {
                    if (ex.exceptionType == NetworkException.AUTH_TOKEN_NOT_PROVIDED) {
                        logger.log("missing user auth token");
                    }
                }

            } else {
                Logger.logError("pshTknManagr", "Network error for deregister push token request", ex);
            }
        }
    }
}
