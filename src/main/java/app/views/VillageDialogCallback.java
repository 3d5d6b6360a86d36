/*
 * Passes a dialog result on to the village: each listener in the village's pending dialog list
 * receives onScreenChanged with the view the dialog produced.
 */
package app.views;

import java.io.Serializable;
import java.util.Iterator;

import org.pelrirel.android.v6.dialog.ScreenDialog;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.DialogHostFragment;
import org.pelrirel.android.v6.mvc.view.village.VillageView;

import app.mvc.model.Presenter;

public final class VillageDialogCallback implements ScreenDialog.DialogResultCallback {
    public final VillageView screen;

    public VillageDialogCallback(VillageView screen) {
        this.screen = screen;
    }

    @Override
    public void onDialogResult(
            AbstractView<? extends Serializable, ? extends Presenter> paramAbstractView) {
        VillageView village = screen;
        // The list is walked as it stands at call time, and every element must be a ScreenListener
        // or the cast throws.
        Iterator iterator = village.pendingDialogs.iterator();
        while (iterator.hasNext()) {
            ((DialogHostFragment.ScreenListener) iterator.next()).onScreenChanged(paramAbstractView);
        }
    }
}
