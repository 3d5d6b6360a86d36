/*
 * Records that a push token was delivered: when the service result is a RequestResultEntity
 * reporting success, the has_ever_send_push preference is set to true, and any other result,
 * including a failure or another type, leaves it unchanged.
 */
package app.push;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.util.PreferenceHelper;

import app.controller.ScreenNavigator;

public final class HasSentPushCallback extends AbstractAsyncServiceCallback {

    public HasSentPushCallback(ScreenNavigator.AsyncCallListener asyncCallListener) {
        super(asyncCallListener);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E e) {
        RequestResultEntity resultEntity;
        if ((e instanceof RequestResultEntity) && (resultEntity = (RequestResultEntity) e).isSuccess()) {
            PreferenceHelper.putBoolean("has_ever_send_push", true);
        }
    }
}
