/*
 * Once only, while the guest login is not yet done, a click clears the guest dialog state and
 * dismisses the register dialog. It then sets isLoginDone so later clicks do nothing, and removes
 * the guest register message from the village model.
 */
package app.village;

import village.VillageFragment;
import android.view.View;

import org.pelrirel.android.v6.mvc.entity.village.VillageEntity;

public final class ActionClickListener implements View.OnClickListener {
    public final VillageFragment fragment;

    public ActionClickListener(VillageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        VillageFragment host = fragment;
        if (!host.isLoginDone) {
            host.clearGuestDialogState();
            host.dismissGuestRegisterDialog();
            host.isLoginDone = true;
            ((VillageEntity) VillageFragment.getModelForGuestMessage(host)).setGuestRegisterMessage(null);
        }
    }
}
