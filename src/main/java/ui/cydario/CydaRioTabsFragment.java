/*
 * Builds the adapter for a two-tab tree host, with economy first and military second, and supplies
 * the screen title. Each tab button gets its title by checking the tab's class.
 */
package ui.cydario;

import android.view.View;

import app.mvc.model.Presenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;

import app.mvc.view.TabChild;
import app.mvc.view.TabHostFragment;

/**
 * A {@link TabHostFragment} implementation that manages {@link EconomyCydaRioFragment} and {@link MilitaryCydaRioFragment}.
 *
 */
public abstract class CydaRioTabsFragment extends TabHostFragment {
	@Override
	public final TabHostFragment.TabAdapter createTabAdapter() {
		List<TabChild<? extends Serializable, ? extends Presenter>> tabs = new ArrayList<>(2);
		tabs.add(new EconomyCydaRioFragment());
		tabs.add(new MilitaryCydaRioFragment());
		return new TabHostFragment.TabAdapter(tabs) {
			@Override
			public final View createButtonFor(TabChild<? extends Serializable, ? extends Presenter> tab) {
				String title;
				if (tab instanceof EconomyCydaRioFragment) {
					title = getString(R.string.tech_tree_economic);
				} else if (tab instanceof MilitaryCydaRioFragment) {
					title = getString(R.string.tech_tree_military);
				} else {
					// Any other tab type gets a button with an empty title.
					title = "";
				}

				return createTabButton(title);
			}
		};
	}

	@Override
	public final String getTitleText() {
		return getString(R.string.tech_tree);
	}
}
