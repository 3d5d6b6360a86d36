/*
 * Lists the signed-in user's social friends in pages of ten, with an invite button on each row.
 * onCreate picks the AuthenticationService for the last social login and attaches this fragment to
 * it. Results come back through onSuccess, which stores the reported total on the model, adds the
 * page's friends to the friends array and refreshes. loadItems hands that array to the paging
 * list. bindItemView shows either the invite button or the invited label, depending on invitedIds.
 */
package socialprofile;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.HashSet;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.authentication.LoginHandlerFactory;
import org.pelrirel.android.v6.authentication.data.FriendList;
import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.custom.image.URLImageView;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.view.PagingListFragment;
import org.pelrirel.android.v6.util.PreferenceHelper;
import org.pelrirel.android.v6.util.ViewChildUtils;

import org.pelrirel.android.v6.authentication.AuthenticationService;
import org.pelrirel.android.v6.util.ArrayUtils;

public class InviteFriendFragment extends PagingListFragment implements AuthenticationService.DataCallback<FriendList> {
	/**
	 * Raw set checked with a Long id in bindItemView, so an entry matches only if it is a Long of
	 * equal value.
	 */
	public final HashSet invitedIds = new HashSet();
	public int userId;

	public InviteFriendFragment() {
		super();
	}

	@Override
	public final int getLayoutResForViewType(int viewType) {
		return R.layout.item_invite_friend;
	}

	@Override
	public final void bindItemView(View item, int position, Object entity) {
		UserData friend = (UserData)entity;
		// playerId is parsed as a decimal number, so a non-numeric id throws NumberFormatException
		// here.
		Long friendId = Long.valueOf(friend.playerId);
		long friendIdValue = friendId.longValue();
		URLImageView avatar = (URLImageView) ViewChildUtils.findChildView(item, R.id.item_invite_friend_image);
		String avatarUrl = friend.getAvatarUrl();
		avatar.loadImage(avatarUrl, this.getActivity(), false);
		String name = friend.getName();
		((TextView) ViewChildUtils.findChildView(item, R.id.item_invite_friend_name)).setText(name);
		Button inviteButton = (Button) ViewChildUtils.findChildView(item, R.id.item_invite_friend_btn);
		View invitedLabel = ViewChildUtils.findChildView(item, R.id.item_invite_friend_invited);
		// Exactly one of the invite button and the invited label is left visible.
		if(this.invitedIds.contains(friendId)) {
			inviteButton.setVisibility(View.GONE);
			invitedLabel.setVisibility(View.VISIBLE);
		}
		else {
			inviteButton.setVisibility(View.VISIBLE);
			invitedLabel.setVisibility(View.GONE);
		}

		// A new listener is attached on every bind and replaces any earlier one on the same
		// button.
		inviteButton.setOnClickListener(new InviteClickListener(this, friendIdValue, name, inviteButton, invitedLabel));
	}

	@Override
	public final String getTitle() {
		return this.getStringRes(R.string.title_invite_friend);
	}

	@Override
	public final int getInitialPage() {
		// Paging starts at page 1, so page n covers friends up to n times the page size in
		// isLoading2.
		return 1;
	}

	@Override
	public final int getPageSize() {
		return 10;
	}

	@Override
	public final boolean isLoading2() {
		// True once the loaded pages cover the total. With 25 friends, page 2 gives 25 <= 20,
		// which is false, and page 3 gives 25 <= 30, which is true. The factor 10 matches
		// getPageSize.
		return ((FriendList)this.model).totalFriendsCount <= this.currentPage * 10;
	}

	@Override
	public final void loadPage(int page) {
		this.friendsLoader.getClass();
	}

	@Override
	public final boolean isTransparent() {
		return false;
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		AuthenticationService loader = this.friendsLoader;
		this.getActivity();
		// Every activity result is forwarded to the friends service after the base handling.
		loader.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The stored last social login id selects which AuthenticationService serves friend data.
		this.userId = PreferenceHelper.getLastSocialLogin();
		this.params.getLong("param_user_id");

		AuthenticationService loader = LoginHandlerFactory.getHandlerById(this.userId);
		this.friendsLoader = loader;
		loader.attachView(this);
	}

	@Override
	public final void onError(String message) {
		String errorMessage;
		// A null message falls back to the generic unexpected-error text.
		if(message != null) {
			errorMessage = message;
		}
		else {
			errorMessage = this.getStringRes(R.string.ui_unexpected_error);
		}

		DialogFactory.createErrorMessageDialog(errorMessage).show(this.getSafeFragmentManager(), "error_dialog");
	}

	@Override
	public final void onSuccess(FriendList result) {
		// The model's total is overwritten by each response, so isLoading2 compares against the
		// latest count.
		FriendList friendList = (FriendList)((Object)result);
		((FriendList)this.model).totalFriendsCount = friendList.totalFriendsCount;

		// Appends the new page after the friends already held, so earlier pages keep their order.
		this.friends = ArrayUtils.concat(UserData.class, this.friends, new UserData[][]{friendList.getFriends()});

		this.refreshData2();
	}

	@Override
	public final void onStart() {
		super.onStart();
		this.friendsLoader.getClass();
	}

	@Override
	public final void onStop() {
		super.onStop();
		this.friendsLoader.getClass();
	}

	@Override
	public final void onRefreshUi() {
		// Resets the array to the model's own friend list before the base refresh reads it through
		// loadItems.
		this.friends = ((FriendList)this.model).getFriends();
		super.onRefreshUi();
	}

	// Data
	public AuthenticationService friendsLoader;
	public UserData[] friends;

	@Override
	public final Object[] loadItems() {
		return this.friends;
	}
}
