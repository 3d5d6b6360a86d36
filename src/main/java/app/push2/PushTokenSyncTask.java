/*
 * Sends one push token through the SyncApi on whatever thread runs it and reports whether the
 * server accepted it. Registration results reach the callback as a Boolean, while deregistration
 * reports nothing on success and only logs network errors. Auth token errors during registration
 * are also forwarded to the owner's tokenErrorHandler.
 */
package app.push2;

import app.download.ResultCallback;
import logging.Logger;
import app.push.PushTokenManager;
import model.PushToken;
import sync.SyncApi;
import sync.SyncApiImpl;
import sync.SyncResponse;

import com.helpshift.network.exception.HSRootApiException;
import com.helpshift.network.exception.NetworkException;

public final class PushTokenSyncTask implements Runnable {
    public final boolean deregister;
    public final ResultCallback callback;
    public final SyncApi request;
    public final PushToken token;
    public final PushTokenOwner owner;

    public PushTokenSyncTask(PushTokenOwner pushTokenOwner, SyncApiImpl syncApiImpl, PushToken pushToken, boolean deregister, PushTokenManager.Callback callback) {
        this.owner = pushTokenOwner;
        this.request = syncApiImpl;
        this.token = pushToken;
        this.deregister = deregister;
        this.callback = callback;
    }


    @Override // java.lang.Runnable
    public final void run() {
        ResultCallback callback = this.callback;
        boolean deregister = this.deregister;
        try {
            // Only HSRootApiException from this call is handled; any other runtime exception
            // leaves run.
            SyncResponse sync = this.request.sync(this.token);
            // Results of deregister requests are not reported
            if (deregister) {
                return;
            }
            int statusCode = sync.statusCode;
            // Success means a 2xx status: 204 gives true, while 301 or 401 give false.
            callback.onResult(Boolean.valueOf(statusCode >= 200 && statusCode < 300));
        } catch (HSRootApiException e) {
            if (!deregister) {
                // The callback gets false first; only invalid and missing auth token errors are
                // then passed on, and other error types end here.
                callback.onResult(Boolean.FALSE);
                HSRootApiException.a_2 exceptionType = e.exceptionType;
                NetworkException networkException = NetworkException.INVALID_AUTH_TOKEN;
                PushTokenOwner pushTokenOwner = this.owner;
                if (exceptionType == networkException) {
                    pushTokenOwner.tokenErrorHandler.handleError("invalid user auth token");
                    return;
                } else {
                    if (exceptionType == NetworkException.AUTH_TOKEN_NOT_PROVIDED) {
                        pushTokenOwner.tokenErrorHandler.handleError("missing user auth token");
                        return;
                    }
                    return;
                }
            }
            Logger.logError("pshTknManagr", "Network error for deregister push token request", e);
        }
    }
}
