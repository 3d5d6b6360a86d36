/*
 * Wood buy tab: sets resourceType 1, then runs the shared setup.
 */
package market2;

import android.view.View;

public class WoodMarketBuyFragment extends MarketBuyFragment {
	@Override
	public void onChildLayoutReady(View rootView) {
		resourceType = 1;
		super.onChildLayoutReady(rootView);
	}
}
