/*
 * Shows the tech tree as two tabs, economic first and military second, under the tech_tree title.
 * Each tab button's title is chosen by the class of the tab's fragment.
 */
package org.pelrirel.android.v6.mvc.view.technologyTree.tree;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.dialog.PopupView;
import org.pelrirel.android.v6.mvc.view.dialog.TabHostFragment;

public abstract class CydaRioTabsFragment extends TabHostFragment {

	@Override
	public final void onChildLayoutReady(View view) {
		// Declaring this final means subclasses such as CydaRioTabsPrimary cannot change layout
		// setup; it only delegates.
		super.onChildLayoutReady(view);
	}

	@Override
	public final String getTitle() {
		return getString(R.string.tech_tree);
	}

	@Override
	public final TabAdapter createTabAdapter() {
		// The list is built with exactly two fragments, and their order sets the tab order.
		List tabs = new ArrayList<>(2);
		tabs.add(new EconomicCydaRioFragment());
		tabs.add(new MilitaryCydaRioFragment());
		return new TabAdapter(tabs) {
			@Override
			public final View createTabView(
					PopupView<? extends Serializable, ? extends Controller> view) {
				// Any fragment that is neither economic nor military gets a button with an empty
				// title.
				String title = "";
				if (view instanceof EconomicCydaRioFragment) {
					title = getString(R.string.tech_tree_economic);
				} else if (view instanceof MilitaryCydaRioFragment) {
					title = getString(R.string.tech_tree_military);
				}
				return createTabButton(title);
			}
		};
	}
}
