/*
 * Builds the three Acts of Ruling tabs as separate AbstractActOfRulingTabView instances marked
 * with tabType 1, 2 and 3. A tab adapter labels each tab's button from that tabType. The title
 * text comes from a string resource.
 */
package app.lannetra;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.view.lannetra.AbstractActOfRulingTabView;

import app.mvc.model.Presenter;
import app.mvc.view.TabChild;
import app.mvc.view.TabHostFragment;

/**
 * Fragment for the Acts of Ruling main menu
 *
 */
public class LanneTraTabsFragment extends TabHostFragment {

	@Override
	public final TabAdapter createTabAdapter() {
		// A new instance is made for each tab, so the three tabs never share state. They are added
		// in tabType order 1, 2, 3, which is also the button order.
		ArrayList<TabChild<? extends Serializable, ? extends Presenter>> tabs = new ArrayList<>(3);
		AbstractActOfRulingTabView aorTab = new AbstractActOfRulingTabView();
		aorTab.tabType = 1;
		tabs.add(aorTab);
		aorTab = new AbstractActOfRulingTabView();
		aorTab.tabType = 2;
		tabs.add(aorTab);
		aorTab = new AbstractActOfRulingTabView();
		aorTab.tabType = 3;
		tabs.add(aorTab);
		return new TabAdapter(tabs) {
			@Override
			public final View createButtonFor(TabChild<? extends Serializable, ? extends Presenter> data) {
				String tabName = null;
				// Data of any other type leaves tabName null, which is then passed to
				// createTabButton.
				if (data instanceof AbstractActOfRulingTabView) {
					int tabType = ((AbstractActOfRulingTabView)data).tabType;
					// 1 individual, 2 alliance, 3 premium
					switch (tabType) {
					case 1:
						tabName = getString(R.string.acts_of_ruling_individual);
						break;
					case 2:
						tabName = getString(R.string.acts_of_ruling_alliance);
						break;
					case 3:
						tabName = getString(R.string.acts_of_ruling_premium);
						break;
					// An unexpected tabType falls back to the individual label.
					default:
						tabName = getString(R.string.acts_of_ruling_individual);
					}
				}
				return createTabButton(tabName);
			}
		};
	}

	@Override
	public final String getTitleText() {
		return getStringRes(R.string.acts_of_ruling_title);
	}

}
