/*
 * Form tab for inviting a player: the name field opens the player search, the rights field opens a
 * dialog choosing full or restricted rights, the footer rules button shows the rules, and the send
 * button submits through the controller. The chosen player arrives through onRefresh params, which
 * fill the name field and playerId. Every dialog's close listener calls onTabStarted.
 * onChildLayoutReady must run before onRefresh, onRefreshUi or any click, since they use the
 * widgets it looks up.
 */
package org.pelrirel.android.v6.mvc.view.solbelia;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.settings.solbelia.SolbeliaInviteController;
import org.pelrirel.android.v6.mvc.entity.settings.solbelia.SolbeliaInviteEntity;
import org.pelrirel.android.v6.mvc.view.dialog.TabFragment;

public class SolbeliaInviteView extends
		TabFragment<SolbeliaInviteEntity, SolbeliaInviteController>
		implements View.OnClickListener {

	public SolbeliaInviteView() {
		// The rules button is looked up in baseViewFooter, not in view, so it must be part of this
		// footer layout.
		baseFooterLayout = R.layout.component_solbelia_invite_footer;
	}

	@Override
	public final boolean isSettlementView() {
		return false;
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.solbelia);
	}

	@Override
	public final int getViewId() {
		return R.layout.view_solbelia_invite;
	}

	private EditText nameInput;
	private EditText rightsInput;
	private Button sendButton;
	private Button rulesButton;
	/**
	 * 1 stands for full rights and 2 for restricted; it starts at 1, so sending without opening
	 * the rights dialog sends full rights.
	 */
	int rights = 1;
	/**
	 * Stays 0 until onRefresh supplies a player; the send check treats 0 as no player chosen.
	 */
	private int playerId;

	@Override
	public final void onChildLayoutReady(View view) {
		nameInput = (EditText) view
				.findViewById(R.id.babysitter_invite_name_et);
		// Each tag is the switch key in onClick: 1 rights, 2 name, 3 send, 4 rules.
		nameInput.setTag(2);
		nameInput.setOnClickListener(this);

		rightsInput = (EditText) view
				.findViewById(R.id.babysitter_invite_rights_et);
		rightsInput.setTag(1);
		rightsInput.setOnClickListener(this);

		rulesButton = (Button) baseViewFooter
				.findViewById(R.id.babysitter_invite_rules_button);
		rulesButton.setTag(4);
		rulesButton.setOnClickListener(this);

		sendButton = (Button) view
				.findViewById(R.id.babysitter_invite_send_invitation);
		sendButton.setTag(3);
		sendButton.setOnClickListener(this);

		int height = rulesButton.getHeight();
		int width = rulesButton.getWidth();

		// Gives the send button the rules button's current size so the two match.
		sendButton.setHeight(height);
		sendButton.setWidth(width);
	}

	@Override
	public final void onRefresh(Bundle params) {
		super.onRefresh(params);
		// Both keys must be present; otherwise the name field and playerId keep their earlier
		// values.
		if (params != null && params.containsKey("PLAYER_ID")
				&& params.containsKey("PLAYER_NAME")) {
			String name = params.getString("PLAYER_NAME");
			nameInput.setText(name);

			playerId = params.getInt("PLAYER_ID");
		}
	}

	@Override
	public final void onRefreshUi() {
		String buttonText = getStringRes(R.string.rules);
		rulesButton.setText(buttonText);
	}

	@Override
	public void onClick(View view) {
		playSoundFx();
		// Unboxing assumes an Integer tag, which only the four views registered above carry.
		int tag = (Integer) view.getTag();
		switch (tag) {
		case 1:
			String title = getStringRes(R.string.solbelia_choose_rights);
			Bundle argsForDialog = new Bundle();
			argsForDialog.putString("title_txt", title);
			argsForDialog.putInt("negative_btn_txt_id", R.string.restricted);
			argsForDialog.putBoolean("negative_bnt", true);
			argsForDialog.putBoolean("remove_bottom_divider", true);
			argsForDialog.putInt("positive_bnt_txt_id", R.string.full);
			argsForDialog.putBoolean("positive_bnt", true);
			ConfigurableDialog dialog = DialogFactory.createDialog(ConfigurableDialog.class,
					argsForDialog, new ConfigurableDialog.ButtonClickListener() {

						@Override
						public final void onButtonClick(
								ConfigurableDialog dialog, Bundle params,
								int which) {
							// Any other button code leaves rights unchanged, but the text is still
							// refreshed.
							switch (which) {
							case 111:
								rights = 1;
								break;
							case 112:
								rights = 2;
								break;
							default:
								break;
							}
							updateRightsText();
						}
					});

			dialog.addCloseListener(new ConfigurableDialog.CloseListener() {

				@Override
				public final void onClose() {
					onTabStarted();
				}
			});
			dialog.show(getFragmentManager(), "PersonalBookmarksView");
			break;

		case 2:
			controller.openPlayersSearch();
			break;

		case 3:
			// An empty name or playerId 0 shows the error dialog and leaves the switch without
			// sending.
			if (nameInput.getText().toString().equals("") || playerId == 0) {
				ConfigurableDialog errorDialog = DialogFactory
						.createErrorTextDialog(getStringRes(R.string.solbelia_invite_error_dialog));

				errorDialog
						.addCloseListener(new ConfigurableDialog.CloseListener() {
							@Override
							public final void onClose() {
								onTabStarted();
							}
						});

				errorDialog.show(getFragmentManager(),
						"SolbeliaInviteView");

				break;
			}

			controller.sendInvitation(playerId, rights);

			// rights is not reset after sending, so the next invitation reuses the last choice.
			updateRightsText();
			break;

		case 4:
			String rulesDescription = getStringRes(R.string.solbelia_invite_rules);
			String rulesTitle = getStringRes(R.string.rules);

			Bundle args = new Bundle();
			args.putString("title_txt", rulesTitle);
			args.putString("msg_txt", rulesDescription);

			ConfigurableDialog rulesDialog = DialogFactory
					.createDialog(ConfigurableDialog.class, args,
							new ConfigurableDialog.ButtonClickListener() {
								@Override
								public final void onButtonClick(
										ConfigurableDialog dialog,
										Bundle params,
										int which) {
								}
							});

			rulesDialog
					.addCloseListener(new ConfigurableDialog.CloseListener() {

						@Override
						public final void onClose() {
							onTabStarted();
						}
					});
			rulesDialog.show(getFragmentManager(), "SolbeliaInviteView");
			break;

		default:

		}
	}

	final void updateRightsText() {
		// Any value other than 1 shows the restricted label; for example, rights 2 shows
		// restricted and rights 1 shows full.
		String text = rights == 1 ? getStringRes(R.string.full) : getStringRes(R.string.restricted);

		rightsInput.setText(text);
	}

	@Override
	public final void showWarningDialog(String message) {
		// The message is not shown; this only re-enables the layout.
		enableLayout();
	}
}
