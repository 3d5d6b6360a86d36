/*
 * Shows the resources offered for inviting friends and starts the invite flow. The button disables
 * the layout, logs in through the last-used partner's authentication service, fetches the first
 * ten friends and, if the partner reports any, hands the user id and list to the controller to
 * open the friend profile. Every other outcome, a cancel, a login or load error, or no friends,
 * ends by re-enabling the layout, through a dialog's close listener where a dialog is shown.
 * onRefreshUi copies the four resource counts from the model into their text views.
 */
package org.pelrirel.android.v6.mvc.view.social;

import android.content.Intent;
import org.pelrirel.android.v6.dialog.DialogScreen;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.authentication.AuthenticationService;
import org.pelrirel.android.v6.authentication.AuthenticationServiceRegistry;
import org.pelrirel.android.v6.authentication.data.FriendList;
import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.social.FriendListController;
import org.pelrirel.android.v6.mvc.entity.common.SimpleResourcesEntity;
import org.pelrirel.android.v6.mvc.view.dialog.TabFragment;
import org.pelrirel.android.v6.util.PreferenceHelper;

public class ResourcesInviteFragment extends TabFragment<SimpleResourcesEntity, FriendListController> {
	private TextView messageView;
	private TextView ironView;
	private TextView woodView;
	private TextView stoneView;
	private TextView goldView;
	private View invitedButton;

	/**
	 * Chosen by the last social login and attached in onCreate, initialised in onStart and
	 * destroyed in onStop; the click callbacks expect it to be in that started state.
	 */
	AuthenticationService authService;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int partner = PreferenceHelper.getLastSocialLogin();
		authService = AuthenticationServiceRegistry.getServiceByPartnerId(partner);
		authService.attachView(this);
	}

	@Override
	public void onStart() {
		super.onStart();
		authService.init();
	}

	@Override
	public void onStop() {
		super.onStop();
		authService.destroy();
	}

	@Override
	public final boolean isSettlementView() {
		return false;
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.title_invite_friend);
	}

	@Override
	public final int getViewId() {
		return R.layout.view_invite_friend;
	}

	@Override
	public final void onChildLayoutReady(View view) {
		messageView = (TextView) view.findViewById(R.id.invite_friend_msg);
		// 2 is passed as the format argument of the invite message string.
		String message = getResources().getString(R.string.invite_friend_msg, 2);
		messageView.setText(message);

		goldView = (TextView) view.findViewById(R.id.textGold);
		ironView = (TextView) view.findViewById(R.id.textIron);
		stoneView = (TextView) view.findViewById(R.id.textStone);
		woodView = (TextView) view.findViewById(R.id.textWood);

		invitedButton = view.findViewById(R.id.invite_friend_btn);

		invitedButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Disabled so a second login cannot start while one is running; each branch below
				// except opening the profile re-enables it.
				disableLayout();
				authService.login(ResourcesInviteFragment.this, null, new AuthenticationService.UserCallback() {
					@Override
					public void onSuccess(UserData user) {
						final long userId = Long.valueOf(user.playerId);
						// Only the first ten at offset 0 are fetched; the call checks
						// totalFriendsCount and supplies the list handed on.
						authService.loadFriends(10, 0, new AuthenticationService.DataCallback<FriendList>() {
							@Override
							public void onSuccess(FriendList friends) {
								if (friends.totalFriendsCount > 0) {
									// The layout stays disabled on this path while the controller
									// opens the profile.
									controller.openFriendProfile(userId, friends);
								} else {
									ConfigurableDialog noticeDialog = DialogFactory.createTypedDialog(DialogScreen.DialogType.NOTICE, R.string.dialog_msg_invite_friend_no_friends, null);
									noticeDialog.addCloseListener(new ConfigurableDialog.CloseListener() {
										@Override
										public void onClose() {
											// Re-enabled only when the user dismisses the notice,
											// not when it appears.
											enableLayout();
										}
									});
									noticeDialog.show(mCallbackSafeFragmentManager, "error_dialog");
								}
							}

							@Override
							public void onError(String errorMessage) {
								// A null message gets the typed service-failure dialog; otherwise
								// the partner's message is shown as text.
								ConfigurableDialog errorDialog = errorMessage == null
										? DialogFactory.createTypedDialog(DialogScreen.DialogType.ERROR, R.string.service_call_failed, null)
										: DialogFactory.createErrorTextDialog(errorMessage);
								errorDialog.addCloseListener(new ConfigurableDialog.CloseListener() {
									@Override
									public void onClose() {
										enableLayout();
									}
								});
								errorDialog.show(mCallbackSafeFragmentManager, "error_dialog");
							}
						});

					}

					@Override
					public void onError(String errorMessage) {
						// A null message falls back to the partner login failure text.
						ConfigurableDialog errorDialog = DialogFactory.createErrorTextDialog(errorMessage != null ? errorMessage : getStringRes(R.string.partner_account_login_failed_message));
						errorDialog.addCloseListener(new ConfigurableDialog.CloseListener() {
							@Override
							public void onClose() {
								enableLayout();
							}
						});
						errorDialog.show(mCallbackSafeFragmentManager, "error_dialog");
					}

					@Override
					public void onCancel() {
						// Cancelling the login shows no dialog and just restores the layout.
						enableLayout();
					}
				});
			}
		});


	}

	@Override
	public final void onRefreshUi() {
		// Runs after onChildLayoutReady has found the views; each count is shown as its plain
		// decimal value.
		String textGold = String.valueOf(model.gold);
		goldView.setText(textGold);

		String textIron = String.valueOf(model.iron);
		ironView.setText(textIron);

		String textWood = String.valueOf(model.wood);
		woodView.setText(textWood);

		String textStone = String.valueOf(model.stone);
		stoneView.setText(textStone);
	}

	@Override
	public void onActivityResult(int requestCode, int responseCode, Intent data) {
		super.onActivityResult(requestCode, responseCode, data);
		// Forwarded so a login started from this fragment can finish.
		authService.onActivityResult(requestCode, responseCode, data);
	}
}
