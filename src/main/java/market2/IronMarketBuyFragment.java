/*
 * Iron buy tab: sets resourceType 2, then runs the shared setup.
 */
package market2;

import android.view.View;

public class IronMarketBuyFragment extends MarketBuyFragment {
	@Override
	public void onChildLayoutReady(View rootView) {
		resourceType = 2;
		super.onChildLayoutReady(rootView);
	}
}
