/*
 * Relays a missions-ready signal to each callback held in the village fragment's pendingDialogs
 * collection, passing along the view that became ready.
 */
package app.village;

import village.VillageFragment;
import java.io.Serializable;

import app.controller.ScreenNavigator;
import org.pelrirel.android.v6.dialog.MissionsDialog;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.DialogBaseFragment;

public final class FragmentsNotifier implements MissionsDialog.OnMissionsReadyListener {

    public final VillageFragment view;

    public FragmentsNotifier(VillageFragment view) {
        this.view = view;
    }

    @Override
    public final void onReady(AbstractView<? extends Serializable, ? extends ScreenNavigator> view3) {
        // Each pending entry is cast to a dialog service callback, so the collection must hold
        // only that type or the loop throws ClassCastException.
        for (Object callback : this.view.pendingDialogs) {
            ((DialogBaseFragment.ServiceCallback) callback).onServiceLoaded(view3);
        }
    }
}
