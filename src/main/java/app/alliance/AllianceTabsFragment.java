/*
 * Builds the tabs shown for an alliance: a members tab always, and a description tab only when the
 * incoming bundle says the alliance is not an ally. createTabAdapter calls createFragments afresh,
 * so each adapter gets new fragment instances, and each tab's label is chosen by the fragment's
 * runtime type.
 */
package app.alliance;

import android.os.Bundle;
import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.controller.ScreenNavigator;
import app.ui.fragment.TabContent;
import app.ui.fragment.TabHostFragment;
import description.AllianceDescriptionFragment;
import members.AllianceMembersFragment;
import tabs.BaseTabFragment;
import org.pelrirel.android.v6.R;

public class AllianceTabsFragment extends BaseTabFragment {

	/**
	 * Returns an ArrayList, which createTabAdapter relies on when it casts the result. Example:
	 * "isAlly" absent or true gives one tab, while "isAlly" false gives two tabs, members then
	 * description.
	 */
	@Override
	public final List<TabContent<? extends Serializable, ? extends ScreenNavigator>> createFragments() {
		List<TabContent<? extends Serializable, ? extends ScreenNavigator>> fragments =
				new ArrayList<TabContent<? extends Serializable, ? extends ScreenNavigator>>();
		// A missing bundle is replaced, so the put below and the members fragment's saved state
		// always have a bundle to work on.
		if (params == null) {
			params = new Bundle();
		}
		if (params.containsKey("alliance_name")) {
			allianceName = params.getString("alliance_name");
		}
		// This is set on the shared bundle before the members fragment saves its state, so that
		// fragment sees the flag. The description fragment gets no saved state.
		params.putBoolean("other_alliance", true);
		AllianceMembersFragment weldaTecFragment = new AllianceMembersFragment();
		weldaTecFragment.saveState(params);
		fragments.add(weldaTecFragment);

		if (params.containsKey("isAlly") && !params.getBoolean("isAlly")) {
			AllianceDescriptionFragment dalnoToFragment = new AllianceDescriptionFragment();
			dalnoToFragment.autoLoad = true;
			fragments.add(dalnoToFragment);
		}

		return fragments;
	}

	@Override
	public final TabHostFragment.TabAdapter createTabAdapter() {
		// Every call to this method builds new fragments through createFragments rather than
		// reusing earlier ones.
		return new TabHostFragment.TabAdapter((ArrayList<TabContent<? extends Serializable, ? extends ScreenNavigator>>) createFragments()) {
			@Override
			public final View createTabView(TabContent<? extends Serializable, ? extends ScreenNavigator> v) {
				// A fragment of any other type gets a tab button with an empty label.
				String tabName = "";
				if (v instanceof AllianceMembersFragment) {
					tabName = getStringRes(R.string.alliance_members_title);
				} else if (v instanceof AllianceDescriptionFragment) {
					tabName = getStringRes(R.string.alliance_description);
				}

				return createTabButton(tabName);
			}
		};
	}
}
