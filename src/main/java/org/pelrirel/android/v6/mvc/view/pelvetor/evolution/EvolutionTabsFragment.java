/*
 * Builds a four-tab host for the evolution screens. createTabAdapter supplies the income, battles,
 * sales and MeldeNor views in that order and labels each tab button by checking the view's runtime
 * type. onTabResult forwards tab results to the superclass, using the fragment's own model when a
 * tab passes none.
 */
package org.pelrirel.android.v6.mvc.view.pelvetor.evolution;

import android.view.View;
import android.widget.Button;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.dialog.PopupView;
import org.pelrirel.android.v6.mvc.view.dialog.TabHostFragment;

public class EvolutionTabsFragment extends TabHostFragment {

	@Override
	public final TabAdapter createTabAdapter() {
		List<PopupView<? extends Serializable, ? extends Controller>> views = new ArrayList<PopupView<? extends Serializable, ? extends Controller>>(4);
		views.add(new IncomeEvolutionView());
		views.add(new BattlesEvolutionView());
		views.add(new SalesEvolutionView());
		views.add(new MeldeNorEvolutionView());
		TabAdapter adapter = new TabAdapter(views) {
			@Override
			public final View createTabView(PopupView<? extends Serializable, ? extends Controller> item) {
				// If the item matches none of the four view types, title stays null and is passed
				// to createTabButton as is.
				String title = null;
				if (item instanceof IncomeEvolutionView)
					title = EvolutionTabsFragment.this.getStringRes(R.string.evolution_economic_tab_title);
				if (item instanceof BattlesEvolutionView)
					title = EvolutionTabsFragment.this.getStringRes(R.string.evolution_military_tab_title);
				if (item instanceof SalesEvolutionView)
					title = EvolutionTabsFragment.this.getStringRes(R.string.evolution_trade_tab_title);
				if (item instanceof MeldeNorEvolutionView)
					title = EvolutionTabsFragment.this.getStringRes(R.string.evolution_other_tab_title);
				// The checks are independent ifs, not else-ifs, so a view matching several types
				// would take the last matching title.
				Button b = EvolutionTabsFragment.this.createTabButton(title);
				return b;
			}
		};
		return adapter;
	}

	@Override
	public final void onTabResult(int flags, Serializable param) {
		Serializable model = null;
		// A null param falls back to this.model, so a tab that returns no data still hands the
		// host's model upward.
		if (param == null) {
			model = this.model;
		}
		else model = param;
		super.onTabResult(flags, model);
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.evolution);
	}
}
