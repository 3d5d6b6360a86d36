/*
 * When the popup is dismissed, the village is reloaded with true passed to reloadVillage.
 */
package app.village;

import village.VillageFragment;
import app.popup.PopupDialog;

public final class DialogDismissCallback implements PopupDialog.DismissListener {
    public final VillageFragment fragment;

    public DialogDismissCallback(VillageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismissed() {
        fragment.reloadVillage(true);
    }
}
