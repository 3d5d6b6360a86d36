/*
 * Forwards a screen dialog's result to the fragment's screen listeners, calling onScreenChanged
 * with the resulting view on each one in the order the owner's collection yields them.
 */
package app.globalmap;

import java.io.Serializable;

import app.mvc.model.Presenter;

import org.pelrirel.android.v6.dialog.ScreenDialog;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.DialogHostFragment;

public final class ChildListenerDispatcher implements ScreenDialog.DialogResultCallback {
    public final GlobalMapFragment owner;

    public ChildListenerDispatcher(GlobalMapFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onDialogResult(AbstractView<? extends Serializable, ? extends Presenter> view) {
        // An empty listener collection makes this a no-op.
        for (DialogHostFragment.ScreenListener screenListener : owner.screenListeners) {
            screenListener.onScreenChanged(view);
        }
    }
}
