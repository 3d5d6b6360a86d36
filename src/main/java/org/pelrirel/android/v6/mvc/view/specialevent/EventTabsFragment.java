/*
 * Hosts a set of event tabs whose buttons are labelled by the class of each tab view. Subclasses
 * supply the tab list through getTabs, and the adapter turns each entry into a button with the
 * matching label.
 */
package org.pelrirel.android.v6.mvc.view.specialevent;

import android.view.View;

import java.io.Serializable;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.dialog.PopupView;
import org.pelrirel.android.v6.mvc.view.dialog.TabHostFragment;

public abstract class EventTabsFragment extends TabHostFragment {

	@Override
	public final TabAdapter createTabAdapter() {
		TabAdapter adapter = new TabAdapter(getTabs()) {
			@Override
			public View createTabView(
					PopupView<? extends Serializable, ? extends Controller> item) {
				// A tab of any class not tested below gets a null label passed to createTabButton.
				String text = null;
				if ((item instanceof HalloweenRankingTab)
						|| (item instanceof WinterRulesTab)) {
					text = getStringRes(R.string.halloween_event_rules_tab);
				}
				if ((item instanceof HalloweenCandiesTab)
						|| (item instanceof RankingTab)) {
					text = getStringRes(R.string.halloween_event_ranking_tab);
				}

				return createTabButton(text);
			}
		};
		return adapter;
	}

	protected abstract List<PopupView<? extends Serializable, ? extends Controller>> getTabs();
}
