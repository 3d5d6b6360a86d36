/*
 * Opens ZalraNoFragment with the loaded result once it has been cast to ZalraNoEntity, passing no
 * arguments.
 */
package app.zalraNo;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.meldenor.zalrano.ZalraNoEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import palace2.ZalraNoFragment;

public final class ZalraNoCallback extends AbstractAsyncServiceCallback {
    public ZalraNoCallback(Presenter.PresenterCallback pc) {
        super(pc);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // When the presenter callback is null the result is neither cast nor shown.
        if (callback != null) {
            callback.openView(new NavigationRequest(ZalraNoFragment.class, (ZalraNoEntity) result, null));
        }
    }
}
