/*
 * Has the same shape as ScoutingAttackCallback, differing only in the target view and entity type,
 * and also sends TARGET_TYPE 9.
 */
package app.map.holdings;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.evlavia.SendMeldeNorEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import androidx.browser.trusted.IntBundles;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter.PresenterCallback;
import evlavia.SendMeldeNorFragment;

/**
 * Opens SendMeldeNorFragment with the result cast to SendMeldeNorEntity.
 */
public final class SendMeldeNorCallback extends AbstractAsyncServiceCallback {
    public SendMeldeNorCallback(PresenterCallback callback) {
        super(callback);
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        // Without a presenter callback nothing opens. A null result is cast without error and
        // becomes a null model, while a result of another type throws ClassCastException at the
        // cast.
        if (this.callback != null) {
            final Class<SendMeldeNorFragment> model = SendMeldeNorFragment.class;
            final Bundle args = IntBundles.withInt(9, "TARGET_TYPE");
            final NavigationRequest<SendMeldeNorEntity> request =
                    new NavigationRequest<>(model, (SendMeldeNorEntity) result, args);
            this.callback.openView(request);
        }
    }
}
