/*
 * Stone buy tab: sets resourceType 3, then runs the shared setup.
 */
package market2;

import android.view.View;

public class StoneMarketBuyFragment extends MarketBuyFragment {
	@Override
	public void onChildLayoutReady(View rootView) {
		resourceType = 3;
		super.onChildLayoutReady(rootView);
	}
}
