/*
 * Holds a fallback presenter callback whose only effect is to load the village with
 * "skip_village_reload" set once any view would open. QuestNavigationCallback hands it to
 * updateVillage.
 */
package app.veltazo;

import android.os.Bundle;

import java.io.Serializable;

import app.mvc.model.BasePresenter;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter.PresenterCallback;

public final class QuestsController extends BasePresenter {
    public final PresenterCallback fallbackCallback = new PresenterCallback() {
        @Override
        public final void onFinish() {
        }

        @Override
        public final void onNavigate(Bundle bundle, String actionTag) {
        }

        @Override
        public final void leaveCurrentView() {
        }

        @Override
        public final <EE extends Serializable> void openView(NavigationRequest<EE> navigationRequest) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("skip_village_reload", true);
            QuestsController.this.loadVillageForBundle(bundle);
        }

        @Override
        public final void onFailure() {
        }
    };
}
