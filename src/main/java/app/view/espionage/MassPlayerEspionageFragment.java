/*
 * Mass-espionage screen for a single player target. Like the alliance screen, it sends spies and
 * opens the target's profile through async services keyed by the model's target id. The player
 * dialog it shows also gets a dismiss listener that calls resetState and a button listener that
 * sends invites using this fragment's controller. After a spy result, if the model enables the
 * simulator and has a positive simulator target id, the simulator is loaded with the outcome
 * instead of restarting the tab.
 */
package app.view.espionage;

import android.os.Bundle;
import android.view.View;

import app.callbacks3.PlaceholderCallback;
import app.controller.ScreenNavigator;
import app.factory.ControllerFactory;
import app.ranking.RankingPlayerDialog;
import app.spy.callback.CastleSpyController;
import app.spy.callback.MassEspionagePlayerCallback2;
import app.spy.callback.PlayerBundleCallback;
import app.spy.callback.SpyLogCallback;
import app.ui3.PlayerDialog;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.MassEspionagePlayerEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingPlayersDialogEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.simulator.SimulatorAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.EspionageAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.util.ViewUtils;
import org.pelrirel.android.v6.util.NumberUtils;

public class MassPlayerEspionageFragment
    extends BaseMassEspionageFragment<MassEspionagePlayerEntity, CastleSpyController> {

    // Gives the dialog listeners access to the fragment's controller
    public static ScreenNavigator getControllerOf(MassPlayerEspionageFragment fragment) {
        // The cast to ScreenNavigator lets the listeners read the controller field, which is
        // inherited from the base fragment.
        return (ScreenNavigator) fragment.controller;
    }

    @Override
    public final void onResultReceived(Bundle requestData, Object result) {
        stopLoader();
        if (result instanceof RankingPlayersDialogEntity) {
            RankingPlayersDialogEntity playerInfoEntity = (RankingPlayersDialogEntity) result;
            PlaceholderCallback dialogPresenter = ControllerFactory.createViewController(RankingPlayerDialog.class);
            dialogPresenter.navigationListener = (ScreenNavigator.AsyncCallListener) getActivity();
            PlayerDialog dialog = DialogFactory.createPlayerDialog(RankingPlayerDialog.class, playerInfoEntity,
                dialogPresenter, requestData, null);
            // When the dialog closes, PlayerDismissListener calls resetState on this fragment.
            PlayerDismissListener playerDismissListener = new PlayerDismissListener(this);
            dialog.addDismissListener(playerDismissListener);
            // Dialog button clicks go to PlayerInviteListener, which reaches this fragment's
            // controller through getControllerOf.
            PlayerInviteListener invite = new PlayerInviteListener(this);
            dialog.listener = invite;
            dialog.show(getFragmentManager(), "playerDialog");
            // The tab restarts and the layout is re-enabled as soon as the dialog is shown, not
            // when it closes.
            onTabStarted();
            enableLayout();
        }
    }

    @Override
    public final void setupViews(View rootView) {
        super.setupViews(rootView);
        nameLabel.setText(R.string.command_center_counter_espionage_name);
    }

    @Override
    public final void sendSpy() {
        EspionageAsyncService espionageAsyncService = AsyncServiceFactory.createAsyncService(EspionageAsyncService.class,
            new MassEspionagePlayerCallback2(controller.navigationListener));
        int toDestroy[] = model.getSelectedIds();
        // The selected ids and the target id are sent together; the last argument is always false
        // from this screen.
        espionageAsyncService.spyPlayer(model.getTargetId(), toDestroy, false);
    }

    @Override
    public final void openProfile() {
        RankingAsyncService rankingAsyncService = AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
            new PlayerBundleCallback(controller, controller.navigationListener, model.getTargetId()));
        rankingAsyncService.openPlayer(model.getTargetId());
    }

    @Override
    public final void onSpyResult(boolean success) {
        // The simulator opens only when it is enabled and its target id is above 0. For example,
        // an id of 0 falls through to restarting the tab.
        if (model.isSimulatorEnabled() && model.getSimulatorTargetId() > 0) {
            // set simulator parameters and open simulator
            int success2 = success ? 2 : 1;
            SpyLogCallback simulatorTabCallback = new SpyLogCallback(controller.navigationListener);
            SimulatorAsyncService tabService = AsyncServiceFactory.createAsyncService(SimulatorAsyncService.class,
                simulatorTabCallback);
            // In this branch, onTabStarted and enableLayout are not called from here.
            tabService.loadSimulator(model.getSimulatorTargetId(), success2);
        } else {
            onTabStarted();
            enableLayout();
        }
    }

    @Override
    public final void fillData() {
        String targetName = model.getTargetName();
        targetNameText.setText(targetName);
        targetNameText.setTag(model.getTargetId());
        // Passes true here, where the alliance screen passes false.
        ViewUtils.setClickableStyle(getActivity(), targetNameText, this, true);
        targetValueText.setText(NumberUtils.wholeFormat.format(model.getTargetValue()));
    }

    @Override
    public final void hideMissionMessage() {
        // Uses the same condition as onSpyResult, so the simulator view is visible exactly when a
        // spy result would load the simulator.
        if (model.isSimulatorEnabled() && model.getSimulatorTargetId() > 0) {
            simulatorView.setVisibility(View.VISIBLE);
        } else {
            simulatorView.setVisibility(View.GONE);
        }
    }
}
