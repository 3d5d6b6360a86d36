/*
 * Shows the signed-in social profile (avatar, name and id) with buttons to open the community page
 * or log out. onCreate picks the AuthenticationService for the current user's login type.
 * onChildLayoutReady binds the views and must run before refreshViewContent, which fills them from
 * the UserData model and would otherwise dereference null fields. A click disables the layout, and
 * onRefreshUi enables it again.
 */
package socialprofile;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.authentication.LoginHandlerFactory;
import org.pelrirel.android.v6.authentication.UserSingleton;
import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.util.PreferenceHelper;

import app.controller.BaseScreenController;
import app.ui.fragment.BaseMvcFragment;
import org.pelrirel.android.v6.authentication.AuthenticationService;

public class SocialPartnerFragment extends BaseMvcFragment<UserData, BaseScreenController> implements View.OnClickListener {
	public URLImageView avatar;
	public TextView idView;
	public AuthenticationService loader;
	public TextView nameView;

	public SocialPartnerFragment() {
		super();
	}

	@Override
	public final boolean isTransparent() {
		return false;
	}

	@Override
	public final void onRefreshUi() {
		super.onRefreshUi();
		// This is where input disabled by onClick is turned back on.
		this.enableLayout();
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Activity results are passed to the login service after the base handling.
		AuthenticationService loader = this.loader;
		this.getActivity();
		loader.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public final void onClick(View v) {
		// Input is disabled before the action starts.
		this.disableLayout();
		this.playSoundFx();
		if(v.getId() == R.id.social_partner_btn_community) {
			int communityId = this.getResources().getInteger(R.integer.vk_community_id);
			// The page address is the fixed prefix followed by the decimal id from the
			// vk_community_id resource.
			this.getActivity().startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://vk.com/public" + communityId)));
		}
		else {
			// Any other view id returns here without calling the loader.
			if(v.getId() != R.id.social_partner_btn_logout) {
				return;
			}

			// The stored login is cleared only on success; on error it stays stored and an alert
			// shows the message.
			this.loader.logout(new AuthenticationService.DataCallback<Object>() {
				@Override
				public final void onError(String error) {
					SocialPartnerFragment.this.showErrorAlert(error, null);
				}

				@Override
				public final void onSuccess(Object logoutResult) {
					PreferenceHelper.clearSocialLogin();
					SocialPartnerFragment.this.logoutAndRestart(false);
				}
			});
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The handler is chosen by the login type held in UserSingleton, not by the stored last
		// social login.
		AuthenticationService loader = LoginHandlerFactory.getHandler(UserSingleton.getInstance().loginType);
		this.loader = loader;
		loader.attachView(this);
	}

	@Override
	public final void onStart() {
		super.onStart();
		this.loader.getClass();
	}

	@Override
	public final void onStop() {
		super.onStop();
		this.loader.getClass();
	}

	@Override
	public final void onChildLayoutReady(View view) {
		// These fields stay null until this runs, so refreshViewContent depends on it.
		this.avatar = (URLImageView) view.findViewById(R.id.social_partner_avatar);
		this.nameView = (TextView) view.findViewById(R.id.social_partner_name);
		this.idView = (TextView) view.findViewById(R.id.social_partner_id);
		Button communityButton = (Button) view.findViewById(R.id.social_partner_btn_community);
		communityButton.setOnClickListener(this);
		Button logoutButton = (Button) view.findViewById(R.id.social_partner_btn_logout);
		logoutButton.setOnClickListener(this);
	}

	@Override
	public final void refreshViewContent() {
		String name = this.model.getName();
		String partnerId = this.model.playerId;
		String imgUrl = this.model.avatarUrlBig;
		// Loads the large avatar URL into the avatar view.
		RequestCreator imageRequest = Picasso.get().load(imgUrl);
		// Decodes with four bytes per pixel, keeping full colour and alpha.
		imageRequest.config(Bitmap.Config.ARGB_8888);
		imageRequest.into(avatar);

		this.nameView.setText(name);

		// Builds "<label>: <playerId>"; for example, a label of User ID and id 42 give User ID:
		// 42.
		StringBuilder sb = new StringBuilder();
		String translation = this.getStringRes(R.string.label_user_id);
		sb.append(translation);
		sb.append(": ");
		sb.append(partnerId);

		this.idView.setText(sb.toString());
	}

	@Override
	public final int getViewId() {
		return R.layout.view_social_profile;
	}
}
