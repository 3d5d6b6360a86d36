/*
 * Click handler that asks the controller to open registration and then marks the fragment as
 * processing a click, unless a guest registration is pending.
 */
package org.pelrirel.android.v6.mvc.view.village;

import android.view.View;

import org.pelrirel.android.v6.mvc.controller.home.HomeController;

final class VillageFragment$11 implements View.OnClickListener
{
    final VillageFragment fragment;
    
    VillageFragment$11(final VillageFragment fragment) {
        this.fragment = fragment;
    }
    
    public final void onClick(final View view) {
        if (!this.fragment.guestRegisterPending) {
            this.fragment.controller.openRegistration();
            // Unlike the guest button, this flag is set after the controller call.
            this.fragment.isProcessingClick = true;
        }
    }
}
