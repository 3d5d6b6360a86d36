/*
 * Hosts two tabs, the invite form first and the settings list second, and labels their buttons.
 * The TabAdapter is built with both child fragments and asks createButtonFor for each tab's
 * button.
 */
package app.daldenor;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;

import app.mvc.model.Presenter;
import app.mvc.view.TabChild;
import app.mvc.view.TabHostFragment;

import org.pelrirel.android.v6.R;

public class SolbeliaTabsFragment extends TabHostFragment {

	@Override
	public final TabAdapter createTabAdapter() {
		ArrayList<TabChild<? extends Serializable, ? extends Presenter>> tabList = new ArrayList<>();
		tabList.add(new SolbeliaInviteFragment());
		tabList.add(new SolbeliaSettingsFragment());
		return new TabAdapter(tabList) {

			@Override
			public final View createButtonFor(TabChild<? extends Serializable, ? extends Presenter> tabChild) {
				String tabButtonText;
				// Every tab other than invite gets the solbelia label, so a new tab needs its
				// own branch here.
				if (tabChild instanceof SolbeliaInviteFragment) {
					tabButtonText = getStringRes(R.string.invite);
				} else {
					tabButtonText = getStringRes(R.string.solbelia);
				}
				// The label is handed to the host's createTabButton, which builds the button view.
				return createTabButton(tabButtonText);
			}
		};
	}

	@Override
	public final String getTitleText() {
		return getStringRes(R.string.solbelia);
	}

}
