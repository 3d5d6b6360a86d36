/*
 * Shows the signed-in partner account's avatar, name and id from the UserData model, with two
 * buttons that share this fragment as their click listener. The community button opens a web link
 * built from an integer resource. The logout button asks the presenter to sign out, then clears
 * stored user data and logs out. Every click disables the layout, and onViewShown enables it
 * again.
 */
package social2;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.mvc.model.BasePresenter;
import app.mvc.view.TabChildFragment;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.authentication.PartnerLoginFactory;
import org.pelrirel.android.v6.authentication.UserSingleton;
import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.util.PreferencesUtils;

import partnerlogin.LoginCallbacks;

public class SocialPartnerView extends TabChildFragment<UserData, BasePresenter> implements View.OnClickListener {

	public URLImageView avatarView;
	public TextView nameText;
	public TextView idText;
	public LoginCallbacks presenter;

	@Override
	public final boolean shouldHandleBack() {
		return false;
	}

	@Override
	public final void onChildLayoutReady(View view) {
		avatarView = (URLImageView) view.findViewById(R.id.social_partner_avatar);
		nameText = (TextView) view.findViewById(R.id.social_partner_name);
		idText = (TextView) view.findViewById(R.id.social_partner_id);
		Button communityButton = (Button) view.findViewById(R.id.social_partner_btn_community);
		communityButton.setOnClickListener(this);
		Button logoutButton = (Button) view.findViewById(R.id.social_partner_btn_logout);
		logoutButton.setOnClickListener(this);
	}

	@Override
	public final void onRefreshUi() {
		String name = model.getName();
		String id = model.getId();
		String avatarUrl = model.getAvatarUrl();
		// Picasso loads the avatar from its URL into avatarView.
		RequestCreator request = Picasso.get().load(avatarUrl);
		request.a();
		request.into(avatarView);
		nameText.setText(name);
		// Joins the label resource, a colon and space, then the id, so id 42 shows as the label
		// followed by ": 42".
		String idString = getStringRes(R.string.label_user_id) + ": " + id;
		idText.setText(idString);
	}

	@Override
	public final void onViewShown() {
		super.onViewShown();
		// Neither click branch re-enables the layout, so returning to this view is what makes the
		// buttons usable again.
		enableLayout();
	}

	@Override
	public final int getViewId() {
		return R.layout.view_social_profile;
	}

	@Override
	public final void onClick(View view) {
		// The layout is disabled for any click, before the button id is checked.
		disableLayout();
		playSoundFx();
		if(view.getId() == R.id.social_partner_btn_community) {
			Resources res = getResources();
			int communityId = res.getInteger(R.integer.vk_community_id);
			Activity activity = getActivity();
			// The community id resource and the public page prefix go into this helper, and its
			// result is parsed as the URI the view intent opens.
			String communityUrl = android.support.v4.media.a_2.f(communityId, "https://vk.com/public");
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(communityUrl));
			activity.startActivity(intent);
		} else if(view.getId() == R.id.social_partner_btn_logout) {
			presenter.signOut(new LoginCallbacks.LoginResultCallback() {
				@Override
				public final void onError(String message) {
					// Errors are shown with no listener attached.
					showErrorWithListener(message, null);
				}

				@Override
				public final void onSuccess(Object result) {
					LoginCallbacks.LogoutResult authResult = (LoginCallbacks.LogoutResult) result;
					// Stored user data is cleared before logout runs.
					PreferencesUtils.clearUserData();
					logout(false);
				}
			});
		}
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		getActivity();
		presenter.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UserSingleton userSingleton = UserSingleton.getInstance();
		// This presenter is keyed by the user id held in UserSingleton.
		presenter = PartnerLoginFactory.createForUser(userSingleton.userId);
		presenter.attach(this);
	}

	@Override
	public final void onStart() {
		super.onStart();
	}

	@Override
	public final void onStop() {
		super.onStop();
	}
}
