/*
 * Opens TowerOfKnowledgeAttackView with the service result as its model and a TARGET_TYPE
 * argument.
 */
package app.map.holdings;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.evlavia.ScoutingAttackEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import androidx.browser.trusted.IntBundles;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter.PresenterCallback;
import evlavia.TowerOfKnowledgeAttackView;

public final class ScoutingAttackCallback extends AbstractAsyncServiceCallback {
    public ScoutingAttackCallback(PresenterCallback callback) {
        super(callback);
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        // Without a presenter callback the result is dropped silently.
        if (this.callback != null) {
            final Class<TowerOfKnowledgeAttackView> model = TowerOfKnowledgeAttackView.class;
            // TARGET_TYPE is always 9 here, the same value SendMeldeNorCallback passes.
            final Bundle args = IntBundles.withInt(9, "TARGET_TYPE");
            final NavigationRequest<ScoutingAttackEntity> request =
                    new NavigationRequest<>(model, (ScoutingAttackEntity) result, args);
            this.callback.openView(request);
        }
    }
}
