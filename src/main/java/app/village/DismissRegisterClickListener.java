/*
 * Once only, while the guest login is not yet done, a click dismisses the guest register dialog
 * and sets isLoginDone. It then asks the register controller's navigation listener to open
 * GuestRegisterView with arg_dismiss_register_dialog set to true.
 */
package app.village;

import village.VillageFragment;
import android.os.Bundle;
import android.view.View;

import app.util.BundleFactory;
import app.controller.BaseScreenController;
import app.controller.NavigationRequest;
import app.quests.ServiceRequestPresenter;
import app.register.GuestRegisterView;

public final class DismissRegisterClickListener implements View.OnClickListener {
    public final VillageFragment fragment;

    public DismissRegisterClickListener(VillageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        VillageFragment host = fragment;
        if (!host.isLoginDone) {
            host.clearGuestDialogState();
            host.dismissGuestRegisterDialog();
            // Set before navigating, so a second tap cannot navigate twice.
            host.isLoginDone = true;
            Bundle bundle = BundleFactory.ofBoolean("arg_dismiss_register_dialog", true);
            BaseScreenController presenter = (ServiceRequestPresenter) VillageFragment.getControllerForRegister(host);
            presenter.getClass();
            NavigationRequest request = new NavigationRequest(GuestRegisterView.class, null, bundle);
            presenter.navigationListener.onResult(request);
        }
    }
}
