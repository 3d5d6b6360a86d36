/*
 * Base class for provider services that supplies null-tolerant helpers. Each helper forwards an
 * outcome only when a callback was supplied, so callers may pass null.
 */
package org.pelrirel.android.v6.authentication;

public abstract class CallbackNotifier implements AuthenticationService {

    public static <Data> void notifySuccess(DataCallback<Data> callback, Data data){
        if (callback != null) {callback.onSuccess(data);}
    }

    public static <Data> void notifyError(DataCallback<Data> callback, String errorText){
        if (callback != null) {callback.onError(errorText);}
    }

    public static void notifyCancel(UserCallback callback) {
        if (callback != null) {callback.onCancel();}
    }

}
