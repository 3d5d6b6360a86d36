/*
 * Invite screen that shows the player's gold, iron, wood and stone, plus a button that connects a
 * social account. onCreate picks the AuthenticationService for the last social login.
 * onChildLayoutReady binds the views and the button, and refreshViewContent writes the model's
 * resource counts into them. A click disables the layout and starts login; cancel re-enables it at
 * once, and an error re-enables it when the error dialog is dismissed.
 */
package socialprofile;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.authentication.LoginHandlerFactory;
import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.common.SimpleResourcesEntity;
import org.pelrirel.android.v6.util.PreferenceHelper;

import app.auth.flow.SessionController;
import app.ui.fragment.BaseMvcFragment;
import org.pelrirel.android.v6.authentication.AuthenticationService;

public class InviteFriendsView extends BaseMvcFragment<SimpleResourcesEntity, SessionController> {
	public TextView inviteMessage;
	public TextView textGold;
	public TextView textIron;
	public TextView textStone;
	public TextView textWood;
	/**
	 * Created in onCreate. onStart, onStop, onActivityResult and the connect flow all use it, so
	 * none of them can run before onCreate.
	 */
	public AuthenticationService loader;

	public InviteFriendsView() {
		super();
	}

	@Override
	public final String getTitle() {
		return this.getStringRes(R.string.title_invite_friend);
	}

	@Override
	public final boolean isTransparent() {
		return false;
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		AuthenticationService loader = this.loader;
		this.getActivity();
		loader.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int loginType = PreferenceHelper.getLastSocialLogin();
		AuthenticationService loader = LoginHandlerFactory.getHandlerById(loginType);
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
		TextView inviteMessage = (TextView) view.findViewById(R.id.invite_friend_msg);
		this.inviteMessage = inviteMessage;
		// The string resource is formatted with the fixed argument 2.
		String message = this.getResources().getString(R.string.invite_friend_msg, 2);
		this.inviteMessage.setText(message);

		this.textGold = (TextView) view.findViewById(R.id.textGold);
		this.textIron = (TextView) view.findViewById(R.id.textIron);
		this.textStone = (TextView) view.findViewById(R.id.textStone);
		this.textWood = (TextView) view.findViewById(R.id.textWood);
		View connectButton = view.findViewById(R.id.invite_friend_btn);

		connectButton.setOnClickListener(new ConnectClickListener(this));
	}

	@Override
	public final void refreshViewContent() {
		// The text views are assigned in onChildLayoutReady, so this must run after that method.
		String gold = String.valueOf(this.model.getGold());

		this.textGold.setText(gold);
		String iron = String.valueOf(this.model.getIron());

		this.textIron.setText(iron);
		String wood = String.valueOf(this.model.getWood());

		this.textWood.setText(wood);
		String stone = String.valueOf(this.model.getStone());

		this.textStone.setText(stone);
	}

	@Override
	public final int getViewId() {
		return R.layout.view_invite_friend;
	}

	public final class ConnectClickListener implements View.OnClickListener {
		private final InviteFriendsView owner;

		public ConnectClickListener(InviteFriendsView owner) {
			this.owner = owner;
		}

		@Override
		public final void onClick(View view) {
			// The layout stays disabled while login runs. onCancel, and the error dialog's
			// dismissal, turn it back on.
			owner.disableLayout();
			owner.loader.login(owner, null, new ConnectLoginCallback(this));
		}

		public final class ConnectLoginCallback implements AuthenticationService.UserCallback {

			private final ConnectClickListener connectListener;

			public ConnectLoginCallback(ConnectClickListener connectClickListener) {
				this.connectListener = connectClickListener;
			}

			@Override
			public final void onCancel() {
				this.connectListener.owner.enableLayout();
			}

			@Override
			public final void onError(String error) {
				String errorMessage;
				if (error != null) {
					errorMessage = error;
				} else {
					// A null error falls back to the partner-login-failed string.
					errorMessage = connectListener.owner.getStringRes(R.string.partner_account_login_failed_message);
				}
				BaseDialog errorDialog = DialogFactory.createErrorMessageDialog(errorMessage);
				// Re-enabling waits for the dialog to close, so the user cannot click again while
				// the error is still on screen.
				errorDialog.addDismissListener(new ErrorDismissListener(this));
				errorDialog.show(connectListener.owner.getSafeFragmentManager(), "error_dialog");
			}

			@Override
			public final void onSuccess(UserData partnerData) {
				Long partnerId = Long.valueOf(partnerData.playerId);
				long partnerIdValue = partnerId.longValue();
				connectListener.owner.loader.getClass();
			}

			public final class ErrorDismissListener implements BaseDialog.DialogDismissListener {
				private final ConnectLoginCallback loginCallback;

				public ErrorDismissListener(ConnectLoginCallback loginCallback) {
					this.loginCallback = loginCallback;
				}

				@Override
				public final void onDismissed(DialogInterface dialog) {
					this.loginCallback.connectListener.owner.enableLayout();
				}
			}
		}
	}
}
