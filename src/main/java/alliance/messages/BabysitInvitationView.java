package alliance.messages;

import android.os.Bundle;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.internal.firebase_auth_api.PresenterAndIsometricHelpers;

import app.callback3.AllianceInvitationController;
import app.callback3.ForwardingCallback;
import app.dialogs.BaseLoadingDialog;
import app.mvc.model.BasePresenter;
import app.mvc.model.Presenter;
import app.ranking.callbacks.RankingSubcontroller;
import org.pelrirel.android.v6.mvc.view.ranking.PlayerDialog;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.messages.system.MessagesSystemBabysitInvitationEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.messages.system.MessagesSystemAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.NumberUtils;

/**
 * Babysit invitation from another player, showing avatar, linked name and alliance, points and
 * accept/decline buttons. The ranking data requested by those links also comes back here.
 */
public class BabysitInvitationView extends BabysitInvitationBaseView<MessagesSystemBabysitInvitationEntity> {

	/**
	 * Both accessors return the same controller. The link spans use them to reach it.
	 */
	public static Presenter getAllianceController(BabysitInvitationView view) {
		return (Presenter) view.controller;
	}

	public static Presenter getPlayerController(BabysitInvitationView view) {
		return (Presenter) view.controller;
	}

	@Override
	public final void onDataReceived(Bundle bundle, Object o) {
		// Several entity types arrive here: the invitation itself, plus the alliance or player
		// data requested by a link span.
		onLanguageChanged();
		BaseEntity entity = (BaseEntity) o;
		processEntity(entity);
		// When the entity carries an error, nothing is shown; processEntity has already handled
		// it.
		if (!AbstractView.hasError(entity)) {
			if (o instanceof MessagesSystemBabysitInvitationEntity) {
				// Only the first message's text is shown. An empty messages array throws
				// ArrayIndexOutOfBoundsException.
				showInvitationMessage(((MessagesSystemBabysitInvitationEntity) o).getMessages()[0].getText());
			}
			if (o instanceof RankingAlliancesDialogEntity) {
				showPlayerDialog((RankingAlliancesDialogEntity) o, bundle);
			}
			if (o instanceof RankingPlayersDialogEntity) {
				RankingPlayersDialogEntity playerEntity = (RankingPlayersDialogEntity) o;
				// The player dialog gets its own presenter, whose callback is the hosting
				// activity. The activity must therefore implement Presenter.PresenterCallback.
				BasePresenter playerPresenter = (RankingSubcontroller) PresenterAndIsometricHelpers.newPresenter(PlayerDialog.class);
				playerPresenter.callback = (Presenter.PresenterCallback) getActivity();
				BaseLoadingDialog dialog = DialogFactory.newPresenterDialog(PlayerDialog.class, playerEntity,
						playerPresenter, bundle, null);
				// On dismiss, texts are refreshed and the view root is re-enabled.
				dialog.addDismissListener(new PlayerDialogCallback(this));
				dialog.listener = new PlayerDialogListener(this);
				dialog.show(getFragmentManager(), "playerDialog");
			}
		}
	}

	@Override
	public final void onNegativeButtonClicked(MessageDialog dialog) {
	}

	@Override
	public final void onPositiveButtonClicked(MessageDialog dialog) {
		// The "response" extra is set in onClick. Any value other than "accepted" is sent as a
		// decline, and a missing extra throws NullPointerException.
		if (dialog.getExtras().getString("response").equals("accepted")) {
			AllianceInvitationController controller = this.controller;
			int playerId = model.getPlayerId();
			AsyncServiceFactory.createAsyncService(MessagesSystemAsyncService.class,
					new ForwardingCallback(controller, controller.callback)).respondToBabysitInvitation(playerId, true);
			return;
		}
		AllianceInvitationController controller = this.controller;
		int playerId = model.getPlayerId();
		AsyncServiceFactory.createAsyncService(MessagesSystemAsyncService.class,
				new ForwardingCallback(controller, controller.callback)).respondToBabysitInvitation(playerId, false);
	}

	@Override
	public final void onRefreshUi() {
		getActivity();
		avatarImage.loadImageSized(model.getAvatarUrl(), -1, -1, avatarImage.getContext());
		final String playerName = model.getPlayerName();
		final int playerId = model.getPlayerId();
		// SPANNABLE makes getText() return a Spannable. Without it the cast below fails and spans
		// cannot be added.
		accountNameText.setText(playerName, TextView.BufferType.SPANNABLE);
		Spannable playerNameText = (Spannable) accountNameText.getText();
		int endPlayerName = playerName.length();
		// The link and color spans cover the whole name, from 0 to its length.
		playerNameText.setSpan(new PlayerLinkSpan(this, playerId), 0, endPlayerName, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		playerNameText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.TextColorInDefaultBackground)),
				0, endPlayerName, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// LinkMovementMethod is what lets the ClickableSpan receive taps.
		accountNameText.setMovementMethod(LinkMovementMethod.getInstance());
		String allianceName = model.getAllianceName();
		// The alliance line is shown only for a non-empty name. Otherwise it is hidden.
		if (allianceName != null && allianceName.length() > 0) {
			final int allianceId = model.getAllianceId();
			String allianceText = androidx.concurrent.futures.ConcatHelpers.concat(getStringRes(R.string.msg_babysit_alliance), ": ",
					allianceName);
			this.allianceText.setText(allianceText, TextView.BufferType.SPANNABLE);
			Spannable allianceSpan = (Spannable) this.allianceText.getText();
			// The span covers the name at the end of the composed text.
			int startAlliance = allianceText.length() - allianceName.length();
			int endAlliance = startAlliance + allianceName.length();
			allianceSpan.setSpan(new AllianceLinkSpan(this, allianceId), startAlliance, endAlliance,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			allianceSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.TextColorInDefaultBackground)),
					startAlliance, endAlliance, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			this.allianceText.setMovementMethod(LinkMovementMethod.getInstance());
		} else {
			allianceText.setVisibility(View.GONE);
		}
		pointsText.setText(getStringRes(R.string.msg_babysit_points) + ": "
				+ NumberUtils.wholeFormat.format(model.getPoints()));
		militaryPointsText.setText(getStringRes(R.string.msg_babysit_miliatary_points) + ": "
				+ NumberUtils.wholeFormat.format(Integer.valueOf(model.getMilitaryPoints())));
		honorText.setText(getStringRes(R.string.msg_babysit_honor) + ": "
				+ NumberUtils.wholeFormat.format(Integer.valueOf(model.getHonor())));
		showInvitationMessage(model.getInvitationMessage());
	}

	/**
	 * Neither button sends anything directly. Each opens a confirm dialog, and
	 * onPositiveButtonClicked sends the response stored in the bundle.
	 */
	@Override
	public final void onClick(View view) {
		playSoundFx();
		Bundle bundle = new Bundle();
		if (view.equals(acceptButton)) {
			bundle.putString("response", "accepted");
			showConfirmDialog(bundle, getStringRes(R.string.msg_system_accept_babysit_confirm_msg));
		} else {
			bundle.putString("response", "declined");
			showConfirmDialog(bundle, getStringRes(R.string.msg_system_decline_babysit_confirm_msg));
		}

	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.msg_others);
	}
}
