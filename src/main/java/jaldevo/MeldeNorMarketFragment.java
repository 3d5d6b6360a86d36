/*
 * Hosts two tabs in order, first EvderixPurchaseFragment and then EvderixUpgradeFragment, under
 * the meldenor subtab title. The tab adapter labels the purchase tab with the buy string and the
 * other tab with the upgrade string.
 */
package jaldevo;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import app.mvc.model.Presenter;
import app.mvc.view.TabChild;
import app.mvc.view.TabHostFragment;

public class MeldeNorMarketFragment extends TabHostFragment {

	@Override
	public final String getTitleText() {
		return getStringRes(R.string.black_market_subtab_meldenor);
	}

	@Override
	public final TabAdapter createTabAdapter() {
		ArrayList<TabChild<? extends Serializable, ? extends Presenter>> list = new ArrayList<>(2);
		list.add(new EvderixPurchaseFragment());
		list.add(new EvderixUpgradeFragment());

		return new TabAdapter(list) {

			@Override
			public final View createButtonFor(TabChild<? extends Serializable, ? extends Presenter> tabChild) {
				String text;
				// Any child that is not the purchase fragment gets the upgrade label.
				if (tabChild instanceof EvderixPurchaseFragment) {
					text = MeldeNorMarketFragment.this.getString(R.string.buy);
				} else {
					text = MeldeNorMarketFragment.this.getString(R.string.upgrade);
				}
				return MeldeNorMarketFragment.this.createTabButton(text);
			}
		};
	}
}
