/*
 * Hosts the alliance polls screen as two tabs, the current poll first and the archive second, in
 * the order they are added to the adapter. The adapter's createTabView picks each tab button's
 * title by type: the current-poll fragment gets the current title and any other tab gets the
 * archive title.
 */
package alliance.polls;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;

import org.pelrirel.android.v6.R;

import app.controller.ScreenNavigator;
import app.ui.fragment.TabContent;
import app.ui.fragment.TabHostFragment;

public class AlliancePollsTabFragment extends TabHostFragment {

	@Override
	public final TabAdapter createTabAdapter() {
		ArrayList<TabContent<? extends Serializable, ? extends ScreenNavigator>> frags = 
				new ArrayList<TabContent<? extends Serializable, ? extends ScreenNavigator>>();
		frags.add(new AlliancePollsCurrentFragment());
		frags.add(new AlliancePollsArchiveFragment());
		return new TabAdapter(frags) {

			@Override
			public final View createTabView(
					TabContent<? extends Serializable, ? extends ScreenNavigator> tab) {

				boolean firstTab = tab instanceof AlliancePollsCurrentFragment;
				AlliancePollsTabFragment host = AlliancePollsTabFragment.this;
				return host.createTabButton(firstTab ? host.getStringRes(R.string.alliance_polls_current_tab_title)
						: host.getStringRes(R.string.alliance_polls_archive_tab_title));
			}
		};
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.alliance_polls_title);
	}
}
