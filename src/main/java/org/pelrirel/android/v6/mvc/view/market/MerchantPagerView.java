/*
 * Hosts the wood, iron and stone merchant tabs in a tab pager, building each tab's icon button
 * from the tab's class and titling the host with the merchant string.
 */
package org.pelrirel.android.v6.mvc.view.market;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.dialog.PopupView;
import org.pelrirel.android.v6.mvc.view.dialog.TabHostFragment;

public class MerchantPagerView extends TabHostFragment {
	@Override
	public final TabAdapter createTabAdapter() {
		// The list order sets the tab order: wood, then iron, then stone.
		List items = new ArrayList<>(3);
		items.add(new WoodMerchantView());
		items.add(new IronMerchantView());
		items.add(new StoneMerchantView());
		return new TabAdapter(items) {
			@Override
			public final View createTabView(PopupView<? extends Serializable, ? extends Controller> item) {
				// Stays 0 when the item is none of the three merchant classes.
				int drawableRes = 0;
				if (item instanceof WoodMerchantView) {
					drawableRes = R.drawable.tab_market_wood;
				}
				if (item instanceof IronMerchantView) {
					drawableRes = R.drawable.tab_market_iron;
				}
				if (item instanceof StoneMerchantView) {
					drawableRes = R.drawable.tab_market_stone;
				}
				return MerchantPagerView.this.createIconButton(drawableRes);
			}
		};
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.market_merchant);
	}
}
