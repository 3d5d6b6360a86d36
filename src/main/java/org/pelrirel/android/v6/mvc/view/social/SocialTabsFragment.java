/*
 * Hosts the social tabs: a profile tab always, and a friend-invite resources tab only when params
 * set hasInvitesParam to true. Each tab gets a button titled by its type, and on creation the
 * fragment registers itself as the login controller's auth view.
 */
package org.pelrirel.android.v6.mvc.view.social;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.social.LoginController;
import org.pelrirel.android.v6.mvc.view.dialog.PopupView;
import org.pelrirel.android.v6.mvc.view.dialog.TabHostFragment;

public class SocialTabsFragment extends TabHostFragment {
	/**
	 * Key read in createTabAdapter; callers set it true to add the invite tab.
	 */
	public static String hasInvitesParam = "param_has_invites";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The controller must be a LoginController, or this cast throws ClassCastException.
		LoginController lc = (LoginController) controller;
		lc.authView = this;
	}

	@Override
	public final TabAdapter createTabAdapter() {
		List<PopupView<? extends Serializable, ? extends Controller>> tabs
				= new ArrayList<>();
		tabs.add(new SocialProfileFragment());
		// Null params or a missing flag both leave the invite tab out.
		if (params != null && params.getBoolean(hasInvitesParam, false)) {
			tabs.add(new ResourcesInviteFragment());
		}

		TabAdapter tabAdapter = new TabAdapter(tabs) {
			@Override
			public final View createTabView(PopupView<? extends Serializable, ? extends Controller> data) {
				String title;
				// Any tab other than the profile tab gets the invite title.
				if (data instanceof SocialProfileFragment) {
					title = getStringRes(R.string.view_tab_title_social_profile);
				} else {
					title = getStringRes(R.string.title_invite_friend);
				}
				Button button = createTabButton(title);
				return button;
			}
		};
		return tabAdapter;
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.view_title_social_profile);
	}
}
