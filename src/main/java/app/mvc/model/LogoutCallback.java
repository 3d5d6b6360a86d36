/*
 * Forwards the logout service result to the listener given at construction instead of opening a
 * view.
 */
package app.mvc.model;

import java.io.Serializable;

import app.map.holdings.HoldingsController;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class LogoutCallback extends AbstractAsyncServiceCallback {
    public final HoldingsController.HoldingsResultListener resultListener;

    public LogoutCallback(Presenter.PresenterCallback callback, HoldingsController.HoldingsResultListener listener) {
        super(callback);
        resultListener = listener;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // A null listener makes the result go nowhere; the listener always gets a null bundle.
        if (resultListener != null) {
            resultListener.onResult(null, result);
        }
    }
}
