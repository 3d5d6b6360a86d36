/*
 * Shows the social account the user is logged in with: avatar, name and player id from the
 * UserData model, plus buttons to open the community page or log out. Unlike the invite screens,
 * its authentication service is picked from the login type stored in UserSingleton. Each click
 * disables the layout first; logout then either clears the stored login and resets, or shows an
 * error, and the layout is re-enabled when the view resumes.
 */
package org.pelrirel.android.v6.mvc.view.social;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.authentication.AuthenticationService;
import org.pelrirel.android.v6.authentication.AuthenticationServiceRegistry;
import org.pelrirel.android.v6.authentication.UserSingleton;
import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.authentication.vk.AuthenticationServiceVKImpl;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.view.dialog.TabFragment;
import org.pelrirel.android.v6.util.PreferenceHelper;

/**
 * Class responsible for displaying information to the user for the social account with which he is currently logged in
 */
public final class SocialProfileFragment extends TabFragment<UserData, BaseController>
		implements View.OnClickListener {
	private TextView idView;
	private TextView nameView;
	private URLImageView avatarView;
	private Button communityButton;
	private Button logoutButton;
	/**
	 * Attached in onCreate, initialised in onStart and destroyed in onStop, so logout runs while
	 * the fragment is started.
	 */
	private AuthenticationService authService;

	@Override
	public final boolean isSettlementView() {
		return false;
	}

	@Override
	public final int getViewId() {
		return R.layout.view_social_profile;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UserSingleton.LoginType loginType = UserSingleton.getInstance().loginType;
		authService = AuthenticationServiceRegistry.getService(loginType);
		authService.attachView(this);
	}

	@Override
	public final void onStart() {
		super.onStart();
		authService.init();
	}

	@Override
	public final void onStop() {
		super.onStop();
		authService.destroy();
	}

	@Override
	public final void onActivityResult(int requestCode, int responseCode, Intent data) {
		super.onActivityResult(requestCode, responseCode, data);
		authService.onActivityResult(requestCode, responseCode, data);
	}

	@Override
	public final void onChildLayoutReady(View view) {
		super.onChildLayoutReady(view);
		avatarView = (URLImageView) view.findViewById(R.id.social_partner_avatar);
		nameView = (TextView) view.findViewById(R.id.social_partner_name);
		idView = (TextView) view.findViewById(R.id.social_partner_id);

		communityButton = (Button) view.findViewById(R.id.social_partner_btn_community);
		communityButton.setOnClickListener(this);

		logoutButton = (Button) view.findViewById(R.id.social_partner_btn_logout);
		logoutButton.setOnClickListener(this);
	}

	@Override
	public final void onRefreshUi() {
		final String name = model.username;
		final String id = model.playerId;
		String avatarUrl = model.avatarUrlBig;
		// When the big avatar URL equals the VK service's default avatar URL, the smaller
		// avatarUrl is shown instead.
		if (AuthenticationServiceVKImpl.defaultAvatarUrl.equals(avatarUrl)) {
			avatarUrl = model.avatarUrl;
		}
		// Picasso loads the image asynchronously into avatarView.
		Picasso.get().load(avatarUrl).into(avatarView);
		nameView.setText(name);
		// The label resource, then ": ", then the player id.
		idView.setText(getStringRes(R.string.label_user_id) + ": " + id);
	}

	@Override
	public final void onViewResumed() {
		super.onViewResumed();
		// Re-enables what onClick disabled, for example after the user returns from the browser
		// opened by the community button.
		enableLayout();
	}

	@Override
	public final void onClick(View btn) {
		// Every button click disables the layout and plays the click sound before the action is
		// chosen.
		disableLayout();
		playSoundFx();
		switch (btn.getId()) {
		case R.id.social_partner_btn_logout:
			authService.logout(new AuthenticationService.DataCallback<Object>() {
				@Override
				public void onSuccess(Object data) {
					// The stored social login is cleared only after the partner logout succeeds;
					// on error it stays and only a dialog is shown.
					PreferenceHelper.clearSocialLogin();
					handleLoginReset(false);
				}

				@Override
				public void onError(String errorMessage) {
					showErrorMessageDialog(errorMessage);
				}
			});
			break;
		case R.id.social_partner_btn_community:
			int communityId = getResources().getInteger(R.integer.vk_community_id);
			Activity activity = getActivity();
			String url = "https://vk.com/public" + communityId;
			Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			activity.startActivity(browserIntent);
			break;
		}
	}
}
