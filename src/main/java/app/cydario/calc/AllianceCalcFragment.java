/*
 * Hosts two calculator tabs, a GreatTempleCalcFragment followed by an
 * AllianceResearchCalcFragment, and labels each tab by checking the class of its content. A null
 * item result is replaced with the host's model before it is forwarded to the base handler.
 */
package app.cydario.calc;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;

import org.pelrirel.android.v6.R;

import app.controller.ScreenNavigator;
import app.ui.fragment.TabContent;
import app.ui.fragment.TabHostFragment;

public class AllianceCalcFragment extends TabHostFragment {
	@Override
	public final String getTitle() {
		return getString(R.string.alliance_calculator_title);
	}

	@Override
	public final void onItemResult(Serializable item, int requestCode) {
		// A null result falls back to the model field, so super.onItemResult gets the current
		// model instead of null from this path.
		if (item == null) {
			item = model;
		}
		super.onItemResult(item, requestCode);
	}

	@Override
	public final TabAdapter createTabAdapter() {
		ArrayList<TabContent<? extends Serializable, ? extends ScreenNavigator>> tabs = new ArrayList<TabContent<? extends Serializable, ? extends ScreenNavigator>>(2);
		tabs.add(new GreatTempleCalcFragment());
		tabs.add(new AllianceResearchCalcFragment());
		return new TabAdapter(tabs) {
			@Override
			public final View createTabView(TabContent<? extends Serializable, ? extends ScreenNavigator> content) {
				// Content of any other class leaves the title null, and that null is passed to
				// createTabButton.
				String title = null;
				if (content instanceof GreatTempleCalcFragment) {
					title = getString(R.string.great_temple_title);
				} else if (content instanceof AllianceResearchCalcFragment) {
					title = getString(R.string.my_alliance_researches);
				}

				return createTabButton(title);
			}
		};
	}
}
