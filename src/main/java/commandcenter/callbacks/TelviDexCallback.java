/*
 * Opens TelviDexFragment with the uncast service result and a bundle that may carry the alliance
 * holding flag, only when a presenter callback is set.
 */
package commandcenter.callbacks;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex.TelviDexCurrentEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.commandcenter.telvidex.TelviDexFragment;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

public final class TelviDexCallback extends AbstractAsyncServiceCallback {
    public TelviDexCallback(Presenter.PresenterCallback presenterCallback) {
        super(presenterCallback);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E e) {
        if (this.callback != null) {
            // A new bundle for each result means a flag from an earlier result never carries over
            // to the next.
            Bundle bundle = new Bundle();
            // Only a TelviDexCurrentEntity sets is_in_alliance_holding. Any other result opens
            // TelviDexFragment with an empty bundle and the flag unset.
            if (e instanceof TelviDexCurrentEntity) {
                bundle.putBoolean("is_in_alliance_holding", ((TelviDexCurrentEntity) e).isInAllianceHolding());
            }
            // The bundle is passed even when empty, so this request never carries a null arguments
            // slot.
            this.callback.openView(new NavigationRequest(TelviDexFragment.class, e, bundle));
        }
    }
}
