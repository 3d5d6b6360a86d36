/*
 * Hosts the taldarel screen's two tabs, one for capitulating and one for history, builds a titled
 * button for each from its fragment type, and supplies the screen title.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.taldarel;

import android.view.View;
import android.widget.Button;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.dialog.PopupView;
import org.pelrirel.android.v6.mvc.view.dialog.TabHostFragment;

/**
 * Tab host for the taldarel screen. Tabs appear in list order, so the capitulate tab comes
 * first and the history tab second.
 */
public class TaldarelTabsView extends TabHostFragment {
	@Override
	public final TabAdapter createTabAdapter() {
		// Capacity 2 matches the two tabs added below.
		List<PopupView<? extends Serializable, ? extends Controller>> tabs = new ArrayList<PopupView<? extends Serializable, ? extends Controller>>(
				2);
		tabs.add(new TaldarelView());
		tabs.add(new TaldarelHistoryView());
		return new TabAdapter(tabs) {
			@Override
			public final View createTabView(
					PopupView<? extends Serializable, ? extends Controller> item) {
				String tabTitle = null;
				// A tab of any other type would pass a null title to createTabButton.
				if (item instanceof TaldarelView)
					tabTitle = getStringRes(R.string.capitulate);
				if (item instanceof TaldarelHistoryView)
					tabTitle = getStringRes(R.string.history);
				Button tab = createTabButton(tabTitle);
				return tab;
			}
		};
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.taldarel);
	}
}
