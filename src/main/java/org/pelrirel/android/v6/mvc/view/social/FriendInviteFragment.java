/*
 * Shows a paged list of the user's friends from their last social login partner and lets each one
 * be invited. onCreate picks the authentication service for that partner and attaches the
 * fragment, and onStart and onStop init and destroy it. loadPage asks the service for ten friends
 * per page, onSuccess appends them to the friends array, and loadItems hands that array to the
 * base list. Tapping a row's button first fetches that friend's profile, then records the id,
 * sends the invite through the social async service and swaps the button for an animated invited
 * marker.
 */
package org.pelrirel.android.v6.mvc.view.social;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.TextView;

import java.util.HashSet;
import java.util.Set;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.authentication.AuthenticationService;
import org.pelrirel.android.v6.authentication.AuthenticationServiceRegistry;
import org.pelrirel.android.v6.authentication.data.FriendList;
import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.social.SocialAsyncService;
import org.pelrirel.android.v6.mvc.view.PagedListFragment;
import org.pelrirel.android.v6.util.ArrayUtils;
import org.pelrirel.android.v6.util.PreferenceHelper;
import org.pelrirel.android.v6.util.ViewChildUtils;

public class FriendInviteFragment extends PagedListFragment implements AuthenticationService.DataCallback {
	/**
	 * Ids invited while this fragment lives; bindItemView checks it so rebound rows keep showing
	 * the marker instead of the button.
	 */
	Set<Long> invitedIds = new HashSet<>();
	private UserData[] friends;
	AuthenticationService authService2;
	int partnerId;
	long userId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read first because the registry lookup below selects the service by this partner id.
		partnerId = PreferenceHelper.getLastSocialLogin();
		userId = params.getLong("param_user_id");
		authService2 = AuthenticationServiceRegistry.getServiceByPartnerId(partnerId);
		// Attached once here, while init and destroy pair with onStart and onStop.
		authService2.attachView(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		authService2.init();
	}

	@Override
	public void onStop() {
		super.onStop();
		authService2.destroy();
	}

	@Override
	public final void onRefreshUi() {
		// The model's friend list replaces the array before the base class renders.
		friends = ((FriendList) model).friends;
		super.onRefreshUi();
	}

	@Override
	public void onActivityResult(int requestCode, int responseCode, Intent data) {
		super.onActivityResult(requestCode, responseCode, data);
		authService2.onActivityResult(requestCode, responseCode, data);
	}

	@Override
	public final boolean isSettlementView() {
		return false;
	}

	@Override
	public final void onError(String errorMessage) {
		String errorMessage2 = errorMessage;
		// A null message falls back to the generic unexpected-error text.
		if (errorMessage == null) {
			errorMessage2 = getStringRes(R.string.ui_unexpected_error);
		}
		ConfigurableDialog errorDialog = DialogFactory.createErrorTextDialog(errorMessage2);
		errorDialog.show(mCallbackSafeFragmentManager, "error_dialog");
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.title_invite_friend);
	}

	@Override
	public final int getLayoutResForViewType(int viewType) {
		return R.layout.item_invite_friend;
	}

	@Override
	public final void bindItemView(View v, int position, Object item) {
		UserData user = (UserData) item;
		// This local holds the friend's id and shadows the field userId, which holds the current
		// user's id from the params.
		final long userId = Long.valueOf(user.playerId);
		URLImageView image = (URLImageView) ViewChildUtils.findChildView(v, R.id.item_invite_friend_image);
		image.loadImage(user.avatarUrl, getActivity(), false);
		final String username = user.username;
		TextView label = (TextView) ViewChildUtils.findChildView(v, R.id.item_invite_friend_name);
		label.setText(username);

		final Button button = (Button) ViewChildUtils.findChildView(v, R.id.item_invite_friend_btn);
		final View invitedView = ViewChildUtils.findChildView(v, R.id.item_invite_friend_invited);
		if (invitedIds.contains(userId)) {
			button.setVisibility(View.GONE);
			invitedView.setVisibility(View.VISIBLE);
		} else {
			// A reused row may still carry the zero scale left by an earlier invite animation, so
			// it is reset here.
			button.setScaleX(1);
			button.setScaleY(1);
			button.setVisibility(View.VISIBLE);
			invitedView.setVisibility(View.GONE);
		}

		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				authService2.getFriendProfile(userId, new AuthenticationService.DataCallback<Object>() {
					@Override
					public void onSuccess(Object friend) {
						// Recorded before the animation starts, so a rebind during it already
						// shows the marker.
						invitedIds.add(userId);
						// The qualified name is needed because the local userId shadows the field.
						long uid = FriendInviteFragment.this.userId;
						long fuid = userId;
						int pid = partnerId;
						// The invite call's result is not awaited here; it takes the current user,
						// the friend, the friend's name and the partner.
						AsyncServiceFactory.createAsyncService(SocialAsyncService.class, null).friendInvite(uid, fuid, username, pid);

						// Shrink the invite button, then pop in the "invited" marker
						button.animate().scaleY(0).scaleX(0).setInterpolator(new AnticipateInterpolator()).setDuration(300)
								.setListener(new AnimatorListenerAdapter() {
									@Override
									public void onAnimationEnd(Animator animation) {
										super.onAnimationEnd(animation);
										// The marker starts at zero scale so it grows in with
										// overshoot once the 300 ms shrink of the button ends.
										invitedView.setScaleX(0);
										invitedView.setScaleY(0);
										invitedView.setVisibility(View.VISIBLE);
										invitedView.animate().scaleX(1).scaleY(1).setInterpolator(new OvershootInterpolator()).setDuration(300);
									}
								});
					}

					@Override
					public void onError(String errorMessage) {
						// A null message falls back to the service-call-failed text.
						ConfigurableDialog errorDialog = DialogFactory.createErrorTextDialog(errorMessage == null ? getStringRes(R.string.service_call_failed) : errorMessage);
						errorDialog.show(mCallbackSafeFragmentManager, "error_dialog");
					}
				});
			}
		});
	}

	@Override
	public final int getFirstPageIndex() {
		// Pages count from 1, so loadPage(1) asks for offset 0.
		return 1;
	}

	@Override
	public final void loadPage(int pageIndex) {
		// Page n asks for 10 friends at offset (n - 1) * 10, e.g. page 3 asks for offset 20.
		authService2.loadFriends(10, (pageIndex - 1) * 10, this);
	}

	@Override
	public final void onSuccess(Object data) {
		FriendList list = (FriendList) data;
		((FriendList) model).totalFriendsCount = list.totalFriendsCount;
		// Each new page is appended to the friends already held rather than replacing them.
		friends = ArrayUtils.concat(UserData.class, friends, list.friends);
		refreshData2();
	}

	@Override
	public final boolean isLoading2() {
		// True once pageIndex pages of 10 reach the total: with 25 friends, page 2 gives 25 <= 20,
		// false, and page 3 gives 25 <= 30, true.
		return ((FriendList) model).totalFriendsCount <= pageIndex * 10;
	}

	@Override
	public final int getItemsPerPage() {
		return 10;
	}

	@Override
	public final Object[] loadItems() {
		return friends;
	}
}
