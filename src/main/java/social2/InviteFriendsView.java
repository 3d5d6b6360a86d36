/*
 * Shows a paged list of friends that the user can invite. onRefreshUi copies the friends from the
 * FriendList model into the friends array, and loadItems hands that array to the scrolling base.
 * bindItemView then fills each row, showing either an invite button or an invited marker according
 * to invitedIds. onCreate builds a login presenter for the stored user id and registers this view
 * as its result callback. onSuccess appends the returned friends, updates the model's total and
 * refreshes the list. onError shows a message dialog, and activity results are passed on to the
 * presenter.
 */
package social2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.HashSet;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.authentication.PartnerLoginFactory;
import org.pelrirel.android.v6.authentication.data.FriendList;
import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.view.EndlessScrollFragment;
import org.pelrirel.android.v6.util.PreferencesUtils;
import org.pelrirel.android.v6.util.ViewUtils2;

import partnerlogin.LoginCallbacks;

public class InviteFriendsView extends EndlessScrollFragment implements LoginCallbacks.LoginResultCallback {

	public LoginCallbacks presenter;
	public UserData[] friends;
	public int userId;
	/**
	 * Ids that bindItemView treats as already invited. Each row reads this set on every bind, so
	 * the invited state stays correct when rows are recycled.
	 */
	public final HashSet<Long> invitedIds = new HashSet<>();

	@Override
	public final boolean shouldHandleBack() {
		return false;
	}

	@Override
	public final Object[] loadItems() {
		return friends;
	}

	@Override
	public final int getStartPage() {
		return 1;
	}

	@Override
	public final boolean isLoading2() {
		// Compares the total against ten items per page. With a total of 25, page 2 gives 25 <=
		// 20, which is false, and page 3 gives 25 <= 30, which is true.
		return ((FriendList) model).getTotalCount() <= currentPage * 10;
	}

	@Override
	public final void loadPage2(int pageToLoad) {
		// Further pages are not requested from here
	}

	@Override
	public final void onRefreshUi() {
		// The array is replaced from the model before super runs, so the base refresh works on the
		// model's current list.
		friends = ((FriendList) model).getFriends();
		super.onRefreshUi();
	}

	@Override
	public final int getLayoutResForViewType(int viewType) {
		return R.layout.item_invite_friend;
	}

	@Override
	public final void bindItemView(View v, int position, Object item) {
		final UserData userData = (UserData) item;
		// The id is boxed as a Long so it matches the element type of invitedIds.
		final long id = Long.valueOf(userData.getId());
		URLImageView userImage = (URLImageView) ViewUtils2.findChildCached(R.id.item_invite_friend_image, v);
		String imageUrl = userData.getPictureUrl();
		userImage.loadImage(imageUrl, getActivity(), false);
		String userName = userData.getName();
		((TextView) ViewUtils2.findChildCached(R.id.item_invite_friend_name, v)).setText(userName);
		Button inviteButton = (Button) ViewUtils2.findChildCached(R.id.item_invite_friend_btn, v);
		View invited = ViewUtils2.findChildCached(R.id.item_invite_friend_invited, v);
		// Exactly one of the two views is visible, chosen by whether this friend's id is in the
		// set.
		if(invitedIds.contains(id)) {
			inviteButton.setVisibility(View.GONE);
			invited.setVisibility(View.VISIBLE);
		} else {
			inviteButton.setVisibility(View.VISIBLE);
			invited.setVisibility(View.GONE);
		}
		// A new listener is created on each bind with this row's id, name and views, so a recycled
		// row never acts on the friend it showed before.
		inviteButton.setOnClickListener(new InviteClickListener(this, id, userName, inviteButton, invited));
	}

	@Override
	public final int getVisibleItemCount() {
		return 10;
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
		userId = PreferencesUtils.getUserId();
		params.getLong("param_user_id");
		// The presenter is attached to this view before any login result can arrive.
		presenter = PartnerLoginFactory.create(userId);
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

	@Override
	public final void onError(String message) {
		// A null message falls back to the generic unexpected-error string.
		MessageDialog errorDialog = DialogFactory.createMessageDialog(message != null
						? message
						: getStringRes(R.string.ui_unexpected_error));
		errorDialog.show(mCallbackSafeFragmentManager, "error_dialog");
	}

	@Override
	public final void onSuccess(Object result) {
		FriendList friendList = (FriendList) result;
		((FriendList) model).setTotalCount(friendList.getTotalCount());
		// The returned friends are appended after the ones already held, not substituted for them.
		friends = (UserData[]) com.badlogic.gdx.backends.android.SupportSdkHelpers.concatArrays(UserData.class, friends, new UserData[][]{friendList.getFriends()});
		refreshData2();
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.title_invite_friend);
	}
}
