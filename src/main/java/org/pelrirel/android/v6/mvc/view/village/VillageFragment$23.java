/*
 * Confirm listener for the rate-us dialog that passes the user's yes-or-no answer straight to the
 * controller's rate-accepted report.
 */
package org.pelrirel.android.v6.mvc.view.village;

import org.pelrirel.android.v6.mvc.controller.home.HomeController;
import org.pelrirel.android.v6.mvc.view.rate.RateUsConfirmDialog;

final class VillageFragment$23 implements RateUsConfirmDialog.ConfirmListener
{
    final VillageFragment fragment;
    
    VillageFragment$23(final VillageFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onConfirm(final boolean b) {
        this.fragment.controller.sendGoogleRateAccepted(b);
    }
}
