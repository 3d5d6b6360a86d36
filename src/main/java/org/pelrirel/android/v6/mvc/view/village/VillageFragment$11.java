package org.pelrirel.android.v6.mvc.view.village;

import android.view.View;

import org.pelrirel.android.v6.mvc.controller.home.HomeController;

final class VillageFragment$11 implements View.OnClickListener
{
    final VillageFragment this$0;
    
    VillageFragment$11(final VillageFragment fragment) {
        this.this$0 = fragment;
    }
    
    public final void onClick(final View view) {
        // Ignored while a guest registration is pending. Otherwise registration starts and the
        // click is marked as processing.
        if (!this.this$0.guestRegisterPending) {
            this.this$0.controller.openRegistration();
            this.this$0.isProcessingClick = true;
        }
    }
}
