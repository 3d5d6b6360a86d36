/*
 * Shows an invite tab with a message and the gold, iron, wood and stone amounts from the
 * SimpleResourcesEntity model. Its invite button disables the layout and starts the partner-login
 * presenter's sign-in. An error shows a dialog and re-enables the layout when that dialog is
 * dismissed, while a cancel re-enables it at once. The presenter is created and attached in
 * onCreate and is handed each activity result.
 */
package social2;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import app.auth.AuthStateB;
import app.mvc.view.TabChildFragment;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.authentication.PartnerLoginFactory;
import org.pelrirel.android.v6.authentication.data.UserData;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.common.SimpleResourcesEntity;
import org.pelrirel.android.v6.util.PreferencesUtils;

import partnerlogin.LoginCallbacks;

public class InviteResourcesView extends TabChildFragment<SimpleResourcesEntity, AuthStateB> {

	public LoginCallbacks presenter;
	public TextView inviteMsgText;
	public TextView ironText;
	public TextView stoneText;
	public TextView woodText;
	public TextView goldText;
	public View inviteButton;

	@Override
	public final boolean shouldHandleBack() {
		return false;
	}

	@Override
	public final void onChildLayoutReady(View view) {
		// The text views are looked up here, so onRefreshUi depends on this running first.
		inviteMsgText = (TextView) view.findViewById(R.id.invite_friend_msg);
		Resources res = getResources();
		int gold = 2;
		// The fixed number 2 fills the message's format argument.
		String msg = res.getString(R.string.invite_friend_msg, gold);
		inviteMsgText.setText(msg);
		goldText = (TextView) view.findViewById(R.id.textGold);
		ironText = (TextView) view.findViewById(R.id.textIron);
		stoneText = (TextView) view.findViewById(R.id.textStone);
		woodText = (TextView) view.findViewById(R.id.textWood);
		inviteButton = view.findViewById(R.id.invite_friend_btn);
		inviteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public final void onClick(View view) {
				// Disabling before sign-in stops the button from starting a second flow while one
				// runs; the error and cancel paths below enable it again.
				disableLayout();
				presenter.signIn(InviteResourcesView.this, null, new LoginCallbacks.AuthCallback() {
					@Override
					public final void onSuccess(Object result) {
						Long.valueOf(((UserData) result).getId());
					}

					@Override
					public final void onError(String message) {
						// A null message falls back to the partner login failure text.
						MessageDialog errorDialog = DialogFactory.createMessageDialog(message != null
										? message
										: getStringRes(R.string.partner_account_login_failed_message));
						// The layout stays disabled while the error dialog is up and comes back
						// only when the dialog is dismissed.
						errorDialog.addDismissListener(
								new MessageDialog.DismissListener() {
									@Override public final void onDismissed(DialogInterface dialog) {
										enableLayout();
									}
								}
						);
						errorDialog.show(mCallbackSafeFragmentManager, "error_dialog");
					}

					@Override
					public final void onCancel() {
						enableLayout();
					}
				});
			}
		});
	}

	@Override
	public final void onRefreshUi() {
		// Each amount is written as its plain decimal string, e.g. 1500 becomes "1500".
		String value = String.valueOf(model.getGold());
		goldText.setText(value);
		value = String.valueOf(model.getIron());
		ironText.setText(value);
		value = String.valueOf(model.getWood());
		woodText.setText(value);
		value = String.valueOf(model.getStone());
		stoneText.setText(value);
	}

	@Override
	public final int getViewId() {
		return R.layout.view_invite_friend;
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.title_invite_friend);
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
		int userId = PreferencesUtils.getUserId();
		// The presenter is keyed by the stored user id and attached to this fragment.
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
}
