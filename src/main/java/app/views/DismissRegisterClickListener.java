/*
 * Handles a tap that closes the guest registration dialog on a village screen and then opens the
 * registration view with a dismiss flag in its arguments. The village's isDialogDismissed flag
 * guards the handler, so it acts only while the dialog is still marked open.
 */
package app.views;

import android.os.Bundle;
import android.view.View;

import app.util.BundleFactory;

import app.login.register.RegistrationMergedView;

import app.mvc.model.NavigationRequest;

import org.pelrirel.android.v6.mvc.view.village.VillageView;

import quests.VillageAsyncController;

public final class DismissRegisterClickListener implements View.OnClickListener {

    public final VillageView village;

    public DismissRegisterClickListener(VillageView village) {
        this.village = village;
    }

    @Override
    public void onClick(View view) {
        // Repeated taps after the first one return here, so no second navigation request is sent
        // while the flag stays set.
        if (village.isDialogDismissed) {
            return;
        }
        village.enableLayout();
        village.dismissGuestRegisterDialog();
        village.isDialogDismissed = true;
        // The registration view receives this true flag under arg_dismiss_register_dialog in its
        // argument bundle.
        Bundle args = BundleFactory.booleanBundle("arg_dismiss_register_dialog", true);
        VillageAsyncController p = (VillageAsyncController) VillageView.getRegisterController(village);
        NavigationRequest nav =
                new NavigationRequest(RegistrationMergedView.class, null, args);
        p.callback.openView(nav);
    }
}
