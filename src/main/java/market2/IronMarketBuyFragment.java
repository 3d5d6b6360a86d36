package market2;

import android.view.View;

public class IronMarketBuyFragment extends MarketBuyFragment {
	@Override
	public void initViewLayout(View rootView) {
		// Iron. Set before super.initViewLayout so the type is in place during base setup.
		resourceType = 2;
		super.initViewLayout(rootView);
	}
}
