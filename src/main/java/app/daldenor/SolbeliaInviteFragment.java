/*
 * Invite tab form with four controls. The name field opens player search, the rights field opens a
 * full/restricted chooser, the rules button shows the rules text and the send button sends an
 * invitation. Clicks from all four arrive at onClick and are told apart by the Integer tags set in
 * onChildLayoutReady. The player id comes in through applyParams and the rights choice through
 * RightsChoiceListener, and both are read when sending.
 */
package app.daldenor;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import org.pelrirel.android.v6.mvc.controller.settings.solbelia.SolbeliaInviteController;
import babysitter.SendInvitationCallback;
import app.mvc.model.NavigationRequest;
import app.map.search.PlayerSearchFragment;
import app.mvc.view.TabChildFragment;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.settings.solbelia.SolbeliaInviteEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.settings.solbelia.SolbeliaInviteAsyncService;

public class SolbeliaInviteFragment extends TabChildFragment<SolbeliaInviteEntity, SolbeliaInviteController> implements View.OnClickListener {
	public EditText nameEditText;
	public EditText rightsEditText;
	public Button rulesButton;
	public Button sendInvitationButton;
	/**
	 * Zero means no player has been chosen, and sending is refused while it stays zero. Only
	 * applyParams sets it.
	 */
	public int playerId;
	/**
	 * 1 is full rights and 2 restricted. It starts at full and is passed as is to sendInvitation.
	 */
	public int rightsType = 1;

	public SolbeliaInviteFragment() {
		// onChildLayoutReady looks the rules button up in the footer built from this layout, not
		// in the main view.
		baseFooterLayout = R.layout.component_solbelia_invite_footer;
	}

	@Override
	public final void showNoticeMessage(String message) {
		// The message text is not shown. The notice only re-enables the layout.
		enableLayout();
	}

	@Override
	public final void onChildLayoutReady(View view) {
		nameEditText = (EditText) view.findViewById(R.id.babysitter_invite_name_et);
		// Tags 1 to 4 are the keys of onClick's switch: 1 rights, 2 name, 3 send, 4 rules.
		nameEditText.setTag(2);
		nameEditText.setOnClickListener(this);
		rightsEditText = (EditText) view.findViewById(R.id.babysitter_invite_rights_et);
		rightsEditText.setTag(1);
		rightsEditText.setOnClickListener(this);
		rulesButton = (Button) baseViewFooter.findViewById(R.id.babysitter_invite_rules_button);
		rulesButton.setTag(4);
		rulesButton.setOnClickListener(this);
		sendInvitationButton =(Button)  view.findViewById(R.id.babysitter_invite_send_invitation);
		sendInvitationButton.setTag(3);
		sendInvitationButton.setOnClickListener(this);
		// The send button takes whatever size the rules button reports at this moment, so the two
		// match.
		int height = rulesButton.getHeight();
		int width = rulesButton.getWidth();
		sendInvitationButton.setHeight(height);
		sendInvitationButton.setWidth(width);
	}

	@Override
	public final void onRefreshUi() {
		String rulesButtonText = getStringRes(R.string.rules);
		rulesButton.setText(rulesButtonText);
	}

	@Override
	public final boolean shouldHandleBack() {
		return false;
	}

	@Override
	public final int getViewId() {
		return R.layout.view_solbelia_invite;
	}

	@Override
	public final void applyParams(Bundle params) {
		super.applyParams(params);
		// Both keys must be present. With only one, neither the name nor the id changes. This
		// writes to nameEditText, so onChildLayoutReady must have run first.
		if (params != null && params.containsKey("PLAYER_ID")
				&& params.containsKey("PLAYER_NAME")) {
			String playerName = params.getString("PLAYER_NAME");
			nameEditText.setText(playerName);
			playerId = params.getInt("PLAYER_ID");
		}
	}

	@Override
	public final void onClick(View v) {
		playSoundFx();
		// The view tag identifies which control was clicked
		int tag = (Integer) v.getTag();
		switch (tag) {
		// Rights chooser: RightsChoiceListener stores the pick in rightsType, and the dismiss
		// listener re-enables the view root.
		case 1:
			final String chooseRightsString = getStringRes(R.string.solbelia_choose_rights);
			final Bundle rightsDialogsBundle = new Bundle();
			rightsDialogsBundle.putString("title_txt", chooseRightsString);
			rightsDialogsBundle.putInt("negative_btn_txt_id", R.string.restricted);
			rightsDialogsBundle.putBoolean("negative_bnt", true);
			rightsDialogsBundle.putBoolean("remove_bottom_divider", true);
			rightsDialogsBundle.putInt("positive_bnt_txt_id", R.string.full);
			rightsDialogsBundle.putBoolean("positive_bnt", true);
			MessageDialog chooseRightsDialog = DialogFactory.createDialog(MessageDialog.class, rightsDialogsBundle,
					new RightsChoiceListener(this));
			chooseRightsDialog.addDismissListener(new RightsDialogCancelListener(SolbeliaInviteFragment.this));
			chooseRightsDialog.show(getFragmentManager(),"PersonalBookmarksView");
			break;
		case 2:
			Bundle searchBundle = new Bundle();
			// arg_from is set to 1 for the search screen. This form only learns a player through
			// the PLAYER_ID and PLAYER_NAME that applyParams reads.
			searchBundle.putInt("arg_from", 1);
			NavigationRequest request = new NavigationRequest<>(PlayerSearchFragment.class, null, searchBundle);
			controller.callback.navigate(request);
			break;
		case 3:
			// Needs a non-empty name and a nonzero id. A typed name with no id from applyParams,
			// or an id with a cleared name, both fall through to the error dialog.
			if (!(nameEditText.getText().toString()).equals("") && playerId != 0) {
				AsyncServiceFactory.createAsyncService(SolbeliaInviteAsyncService.class,
						new SendInvitationCallback(controller.callback)).sendInvitation(playerId, rightsType);
				// After sending, the rights field is rewritten from rightsType so it shows what
				// was sent.
				String rightsText;
				if (rightsType == 1) {
					rightsText = getStringRes(R.string.full);
				} else {
					rightsText = getStringRes(R.string.restricted);
				}
				rightsEditText.setText(rightsText);
			} else {
				String message = getStringRes(R.string.solbelia_invite_error_dialog);
				MessageDialog rightsErrorDialog = DialogFactory.createMessageDialog(message);
				rightsErrorDialog.addDismissListener(new InviteErrorDismissListener(SolbeliaInviteFragment.this));
				rightsErrorDialog.show(getFragmentManager(),"SolbeliaInviteView");
			}
			break;
		case 4:
			// Rules dialog: NoOpDialogListener makes its buttons do nothing, and dismissing it
			// re-enables the view root.
			final String rulesString = getStringRes(R.string.solbelia_invite_rules);
			final String rulesTitleString=getStringRes(R.string.rules);
			Bundle rulesDialogBundle = new Bundle();
			rulesDialogBundle.putString("title_txt", rulesTitleString);
			rulesDialogBundle.putString("msg_txt", rulesString);
			MessageDialog rulesDialog = DialogFactory.createDialog(MessageDialog.class, rulesDialogBundle,
					new NoOpDialogListener());
			rulesDialog.addDismissListener(new RulesDialogCancelListener(SolbeliaInviteFragment.this));
			rulesDialog.show(getFragmentManager(), "SolbeliaInviteView");
			break;
		}

	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.solbelia);

	}

}
