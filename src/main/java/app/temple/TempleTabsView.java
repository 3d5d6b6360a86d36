/*
 * Tab host for the temple screen with two tabs, chests and history. Each tab button is labelled by
 * checking which tab child it belongs to, and closing the view returns to the dispatcher.
 */
package app.temple;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;

import app.mvc.model.Presenter;
import app.mvc.view.TabChild;
import app.mvc.view.TabHostFragment;

public class TempleTabsView extends TabHostFragment {

	@Override
	public final String getTitleText() {
		return getStringRes(R.string.temple_temple);
	}

	@Override
	public final TabAdapter createTabAdapter() {
		// The capacity of 2 matches the two tabs added below.
		List<TabChild<? extends Serializable, ? extends Presenter>> tabsList = new ArrayList<TabChild<? extends Serializable, ? extends Presenter>>(
				2);
		tabsList.add(new TempleChestTab()); // TAB_0
		tabsList.add(new TempleHistoryView()); // TAB_1

		// Any child that is not a TempleChestTab gets the history label.
		return new TabAdapter(tabsList) {

			@Override
			public final View createButtonFor(
					TabChild<? extends Serializable, ? extends Presenter> tabChild) {
				boolean isChestTab = tabChild instanceof TempleChestTab;
				return createTabButton(isChestTab ? getStringRes(R.string.temple_chests)
						: getStringRes(R.string.temple_history));
			}
		};

	}

	@Override
	public final void closeView() {
		returnToDispatcher();
	}
}
