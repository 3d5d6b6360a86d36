/*
 * Hosts a profile screen whose first tab is always the partner profile view, followed by an invite
 * view when the parameters say so; in onCreate it registers itself as its controller's
 * credentials.
 */
package social2;

import android.os.Bundle;
import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.auth.ChestValueController;
import app.mvc.model.Presenter;
import app.mvc.view.TabChild;
import app.mvc.view.TabHostFragment;

import org.pelrirel.android.v6.R;

public class SocialProfileFragment extends TabHostFragment {

	@Override
	public final TabAdapter createTabAdapter() {
		List<TabChild<? extends Serializable, ? extends Presenter>> views = new ArrayList<>();
		views.add(new SocialPartnerView());
		// With no bundle, or with "param_has_invites" missing or false, only the profile tab is
		// built.
		if(params != null) {
			boolean hasInvites = params.getBoolean("param_has_invites", false);
			if(hasInvites) {
				views.add(new InviteResourcesView());
			}
		}
		TabAdapter tabAdapter = new TabAdapter(views) {
			@Override
			public final View createButtonFor(TabChild<? extends Serializable, ? extends Presenter> tabView) {
				String viewName;
				if(tabView instanceof SocialPartnerView) {
					viewName = getStringRes(R.string.view_tab_title_social_profile);
				} else {
					viewName = getStringRes(R.string.title_invite_friend);
				}
				return createTabButton(viewName);
			}
		};
		return tabAdapter;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((ChestValueController) controller).credentials = this;
	}

	@Override
	public final String getTitleText() {
		return getStringRes(R.string.view_title_social_profile);
	}
}
