/*
 * Closes the PremiumBuyDiamondsView it was built with. The clicked view is not examined, so any
 * view it is set on acts as a close button.
 */
package app.premium2;

import android.view.View;

public final class MainClickListener implements View.OnClickListener {
    public final PremiumBuyDiamondsView fragment;

    public MainClickListener(PremiumBuyDiamondsView premiumBuyDiamondsView) {
        this.fragment = premiumBuyDiamondsView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.fragment.closeView();
    }
}
