/*
 * Opens the webshop for a package on each tap by passing the URL captured at construction to
 * PremiumBuyDiamondsView.openWebshop.
 */
package app.premium2;

import android.view.View;

public final class PackageClickListener implements View.OnClickListener {
    public final PremiumBuyDiamondsView owner;
    public final String url;

    public PackageClickListener(PremiumBuyDiamondsView premiumBuyDiamondsView, String url) {
        owner = premiumBuyDiamondsView;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        PremiumBuyDiamondsView.openWebshop(owner, url);
    }
}
