/*
 * When a dialog fragment reports completion, re-enables the village view's root and then its
 * layout so it accepts input again.
 */
package app.views;

import app.dialogs.BaseDialogFragment;
import org.pelrirel.android.v6.mvc.view.village.VillageView;

public final class VillageTaskCloseCallback implements BaseDialogFragment.OnCompleteListener {

    public final VillageView village;

    public VillageTaskCloseCallback(VillageView  village) {
        this.village = village;
    }

    @Override
    public final void onComplete() {
        village.enableViewRoot();
        village.enableLayout();
    }
}
