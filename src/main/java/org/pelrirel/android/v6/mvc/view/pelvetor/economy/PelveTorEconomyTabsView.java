/*
 * Hosts the economy statistics as two tabs: the current holding view first and the whole empire
 * view second, in the order they are added to the adapter's list. Each tab gets a button titled
 * "current" for the holding view and "all" for any other view. The host's own title is the
 * statistics string.
 */
package org.pelrirel.android.v6.mvc.view.pelvetor.economy;

import android.view.View;
import android.widget.Button;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.dialog.PopupView;
import org.pelrirel.android.v6.mvc.view.dialog.TabHostFragment;

public class PelveTorEconomyTabsView extends TabHostFragment {
	@Override
	public final TabHostFragment.TabAdapter createTabAdapter() {
		List<PopupView<? extends Serializable, ? extends Controller>> tabs = new ArrayList<PopupView<? extends Serializable, ? extends Controller>>(
				2);
		tabs.add(new PelveTorCurrentHoldingView());
		tabs.add(new WholeEmpireEconomyView());
		return new TabHostFragment.TabAdapter(tabs) {
			@Override
			public final View createTabView(PopupView<? extends Serializable, ? extends Controller> item) {
				String tabTitle;
				// Any item that is not the holding view gets the "all" title, so a further tab
				// added to the list would get the same title.
				if (item instanceof PelveTorCurrentHoldingView) {
					tabTitle = getStringRes(R.string.current);
				} else {
					tabTitle = getStringRes(R.string.all);
				}
				Button tabButton = createTabButton(tabTitle);
				return tabButton;
			}
		};
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.statistics);
	}
}
