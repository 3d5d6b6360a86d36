/*
 * Alliance version of the calculator popup. It builds a two-tab host: a BuildingCalcView first and
 * a UniversityCalcView second. Each tab is labelled from a string resource chosen by an instanceof
 * check in the adapter.
 */
package org.pelrirel.android.v6.mvc.view.technologyTree.calculator;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.dialog.PopupView;
import org.pelrirel.android.v6.mvc.view.dialog.TabHostFragment;

public class AllianceCalcFragment extends TabHostFragment {
	@Override
	public final void onChildLayoutReady(View view) {
		super.onChildLayoutReady(view);
	}

	@Override
	public final TabAdapter createTabAdapter() {
		List<PopupView<? extends Serializable, ? extends Controller>> tabData = new ArrayList<PopupView<? extends Serializable, ? extends Controller>>(
				2);
		tabData.add(new BuildingCalcView());
		tabData.add(new UniversityCalcView());
		return new TabAdapter(tabData) {
			@Override
			public final View createTabView(PopupView<? extends Serializable, ? extends Controller> item) {
				// Stays null for any item that is neither view type, and createTabButton then
				// receives null.
				String text = null;
				if (item instanceof BuildingCalcView) {
					text = getString(R.string.great_temple_title);
				} else if (item instanceof UniversityCalcView) {
					text = getString(R.string.my_alliance_researches);
				}
				return createTabButton(text);
			}
		};
	}

	@Override
	public final String getTitle() {
		return getString(R.string.alliance_calculator_title);
	}

	@Override
	public final void onTabResult(int resultCode, Serializable data) {
		// A null tab result is replaced by this fragment's model before TabHostFragment handles
		// it, so a value still reaches the host when the tab returned nothing.
		super.onTabResult(resultCode, data == null ? model : data);
	}
}
