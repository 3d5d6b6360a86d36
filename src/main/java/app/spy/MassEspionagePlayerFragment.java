/*
 * Player variant of the mass espionage screen, driven by a MassEspionagePlayerEntity. A name click
 * requests the player's ranking entry. onResult turns the reply into a PlayerDialog, attaching a
 * dismiss listener and a button listener that both hold this fragment. Infiltrate requests a
 * player spy run for the rival and its castles. The simulator footer and onSimulate use one shared
 * condition: a simulator is present and its id is positive. When that holds, onSimulate loads the
 * simulator; otherwise it just re-enables the screen.
 */
package app.spy;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.internal.firebase_auth_api.PresenterAndIsometricHelpers;

import app.mvc.model.Presenter;
import app.mvc.model.Presenter.PresenterCallback;

import app.dialogs.BaseLoadingDialog;

import espionage.PlayerEspionageController;
import espionage.PlayerEspionageListCallback;
import espionage.PlayerRankingCallback;
import espionage.SimulatorCallback;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.MessageDialog.ButtonListener;
import org.pelrirel.android.v6.dialog.MessageDialog.DismissListener;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.MassEspionagePlayerEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.simulator.SimulatorAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.EspionageAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.ViewUtils;

import org.pelrirel.android.v6.mvc.view.ranking.PlayerDialog;

import app.ranking.callbacks.RankingSubcontroller;

public class MassEspionagePlayerFragment
		extends
		MassEspionageBaseFragment<MassEspionagePlayerEntity, PlayerEspionageController> {

	@Override
	public final void onChildLayoutReady(View view) {
		super.onChildLayoutReady(view);
		nameTitle.setText(R.string.command_center_counter_espionage_name);
	}

	@Override
	public final void refreshHeader() {
		String titleText = model.getRivalName();
		name.setText(titleText);
		name.setTag((Integer) model.getRivalId());
		// Unlike the alliance variant, the last argument passed here is true.
		ViewUtils.setClickableStyle(getActivity(), name, this, true);
		netPoints.setText((NumberUtils.wholeFormat.format(model.getNetPoints())));
	}

	@Override
	public final void onResult(Bundle params, Object entity) {
		// Language refresh happens for every result, before the entity type is checked.
		onLanguageChanged();
		if (entity instanceof RankingPlayersDialogEntity) {
			RankingPlayersDialogEntity playerEntity = (RankingPlayersDialogEntity) entity;
			Class<PlayerDialog> clazz = PlayerDialog.class;
			RankingSubcontroller presenter =  (RankingSubcontroller) PresenterAndIsometricHelpers.newPresenter(clazz);
			// The hosting activity must implement PresenterCallback, or this cast throws.
			presenter.callback = (PresenterCallback) getActivity();
			BaseLoadingDialog playerDialog = DialogFactory.create(PlayerDialog.class, playerEntity,
								presenter, params, null);
			// Both listeners receive this fragment, so dismissing the dialog or pressing its
			// buttons calls back into this screen.
			DismissListener dismissListener = new PlayerDismissListener(this);
			playerDialog.addDismissListener(dismissListener);
			ButtonListener buttonListener = new InvitePlayerDialogListener(this);
			playerDialog.listener = buttonListener;
			playerDialog.show(getFragmentManager(), "playerDialog");
			// Re-enabling happens only after a player dialog is shown; other entity types leave
			// the screen as it was.
			enableViewRoot();
			enableLayout();
		}
	}

	@Override
	public final void refreshFooter() {
		// Both parts of the test must pass: hasSimulator true with a simulator id of 0 still hides
		// the group. onSimulate checks the same condition, so a visible group always has a
		// loadable simulator.
		if (model.hasSimulator() && model.getSimulatorId() > 0) {
			simulatorGroup.setVisibility(View.VISIBLE);
		} else {
			simulatorGroup.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onInfiltrateClick() {
		int rivalId = model.getRivalId();
		int[] castleIds = model.getCastleIds();
		Class<EspionageAsyncService> serviceInterface = EspionageAsyncService.class;
		// The spy reply is delivered to a PlayerEspionageListCallback wrapping the controller's
		// callback.
		PlayerEspionageListCallback serviceCallback = new PlayerEspionageListCallback(super.controller.callback);
		EspionageAsyncService service = AsyncServiceFactory.createAsyncService(
				serviceInterface, serviceCallback);
		// The model's castle ids are sent as they are, with the third argument false.
		service.spyPlayer(rivalId, castleIds, false);
	}

	@Override
	public final void onNameClick() {
		Class<RankingAsyncService> serviceInterface = RankingAsyncService.class;
		int rivalId = model.getRivalId();
		// The rival id goes to both the callback and the request, so the callback is tied to the
		// same player that openPlayer loads.
		PlayerRankingCallback callback = new PlayerRankingCallback(controller, controller.callback, rivalId);
		RankingAsyncService service = AsyncServiceFactory.createAsyncService(
				serviceInterface, callback);
		service.openPlayer(rivalId);
	}

	@Override
	public final void onSimulate(boolean success) {
		if (model.hasSimulator() && model.getSimulatorId() > 0) {
			int simulatorId = model.getSimulatorId();
			// The simulator is opened in mode 2 or mode 1 depending on the flag
			int mode = success ? 2 : 1;
			SimulatorAsyncService service = AsyncServiceFactory.createAsyncService(
					SimulatorAsyncService.class, new SimulatorCallback(controller.callback));
			// The screen is not re-enabled on this path; the simulator reply is handled by
			// SimulatorCallback.
			service.loadSimulator(simulatorId, mode);
		} else {
			// With no usable simulator, only the screen is re-enabled, as in the alliance variant.
			enableViewRoot();
			enableLayout();
		}
	}

	/**
	 * Static accessor that returns a fragment's controller cast to Presenter; the cast throws if
	 * the controller is not a Presenter.
	 */
	public static Presenter getController(MassEspionagePlayerFragment fragment) {
		return (Presenter) fragment.controller;

	}
}
