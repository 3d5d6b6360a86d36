/*
 * Hands a RequestResultEntity to the controller's listener after clearing its flag. The guard
 * checks the listener, not the presenter callback. The result is still delivered after the
 * presenter callback is gone, and it is dropped when no listener is set.
 */
package callbacks;

import java.io.Serializable;

import app.mvc.model.BasePresenter;
import app.mvc.model.Presenter;

import org.pelrirel.android.v6.mvc.entity.common.RequestResultEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class RequestResultCallback extends AbstractAsyncServiceCallback {
    public final CallbackController controller;

    public RequestResultCallback(CallbackController controller, Presenter.PresenterCallback presenterCallback) {
        super(presenterCallback);
        this.controller = controller;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        BasePresenter presenter = this.controller;
        if (presenter.updateListener != null) {
            RequestResultEntity requestResultEntity = (RequestResultEntity) result;
            // The flag is cleared on the same entity the listener receives, so the listener always
            // sees it as false.
            requestResultEntity.setFlag(false);
            presenter.updateListener.onResult(null, requestResultEntity);
        }
    }
}
