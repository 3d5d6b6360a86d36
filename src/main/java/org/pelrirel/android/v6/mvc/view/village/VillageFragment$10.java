/*
 * Click handler for the Viber connect and Viber guest buttons. Every click is ignored while a
 * guest registration is pending.
 */
package org.pelrirel.android.v6.mvc.view.village;

import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.home.HomeController;

final class VillageFragment$10 implements View.OnClickListener
{
    final VillageFragment fragment;
    
    VillageFragment$10(final VillageFragment fragment) {
        this.fragment = fragment;
    }
    
    public final void onClick(final View view) {
        if (!this.fragment.guestRegisterPending) {
            // A view id other than the two handled here falls through the switch and does nothing.
            switch (view.getId()) {
                case R.id.viber_connect: {
                    this.fragment.openViberConnect();
                    break;
                }
                case R.id.viber_guest: {
                    // The outer check has already confirmed this flag is false, so this branch
                    // always goes on to the guest call.
                    if (!this.fragment.guestRegisterPending) {
                        // The fragment is marked as processing a click before the controller
                        // starts the guest flow.
                        this.fragment.isProcessingClick = true;
                        this.fragment.controller.continueAsGuest();
                        break;
                    }
                    break;
                }
            }
        }
    }
}
