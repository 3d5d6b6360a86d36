/*
 * Mass-espionage screen for an alliance target, filling the layout it shares with
 * BaseMassEspionageFragment. sendSpy and openProfile start async calls keyed by the model's target
 * id. onSpyResult and onResultReceived then update this screen. When an alliance ranking entity
 * arrives, an alliance dialog is shown. After that dialog, and after any spy result, the tab
 * restarts and the layout is re-enabled.
 */
package app.view.espionage;

import android.os.Bundle;
import android.view.View;

import app.callbacks3.RankingScreenBase;
import app.controller.ScreenNavigator;
import app.factory.ControllerFactory;
import app.ranking.AlliancesDialogScreen;
import app.spy.callback.AllianceSpyController;
import app.spy.callback.AllianceUserBundleCallback;
import app.spy.callback.MassEspionageAllianceCallback2;
import app.ui3.PlayerDialog;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.MassEspionageAllianceEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.EspionageAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.util.ViewUtils;
import org.pelrirel.android.v6.util.NumberUtils;

public class MassAllianceEspionageFragment
    extends BaseMassEspionageFragment<MassEspionageAllianceEntity, AllianceSpyController> {

    @Override
    public final void onResultReceived(Bundle requestData, Object result) {
        // The loader stops for every result, including one of another type, which is otherwise
        // ignored.
        stopLoader();
        if (result instanceof RankingAlliancesDialogEntity) {
            RankingAlliancesDialogEntity playerInfoEntity = (RankingAlliancesDialogEntity) result;
            // A fresh presenter is made for each dialog. Its navigation listener is the hosting
            // activity, which must implement AsyncCallListener or the cast throws.
            RankingScreenBase dialogPresenter = ControllerFactory.createViewController(AlliancesDialogScreen.class);
            dialogPresenter.navigationListener = (ScreenNavigator.AsyncCallListener) getActivity();
            PlayerDialog dialog = DialogFactory.createPlayerDialog(AlliancesDialogScreen.class, playerInfoEntity,
                dialogPresenter, requestData, null);
            dialog.show(getFragmentManager(), "playerDialog");
            // The tab restarts and the layout is re-enabled right after show, without waiting for
            // the dialog to close.
            onTabStarted();
            enableLayout();
        }
    }

    @Override
    public final void setupViews(View rootView) {
        super.setupViews(rootView);
        nameLabel.setText(R.string.command_center_counter_espionage_alliance);
    }

    @Override
    public final void sendSpy() {
        EspionageAsyncService espionageAsyncService = AsyncServiceFactory.createAsyncService(EspionageAsyncService.class,
            new MassEspionageAllianceCallback2(controller.navigationListener));
        // The ids selected in the model go out with the target id; the last argument is always
        // false from this screen.
        int tentsToDestroy[] = model.getSelectedIds();
        espionageAsyncService.spyAlliance(model.getTargetId(), tentsToDestroy, false);
    }

    @Override
    public final void openProfile() {
        RankingAsyncService rankingAsyncService = AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
            new AllianceUserBundleCallback(controller, controller.navigationListener, model.getTargetId()));
        rankingAsyncService.openAlliance(model.getTargetId());
    }

    @Override
    public final void onSpyResult(boolean success) {
        // Success and failure are handled alike here: the tab restarts and the layout is
        // re-enabled.
        onTabStarted();
        enableLayout();
    }

    @Override
    public final void fillData() {
        String targetName = model.getTargetName();
        targetNameText.setText(targetName);
        // The target id is kept as the view's tag. The final false argument to setClickableStyle
        // differs from the player screen, which passes true.
        targetNameText.setTag(model.getTargetId());
        ViewUtils.setClickableStyle(getActivity(), targetNameText, this, false);
        // The target value is shown in the shared whole-number format, so it is displayed without
        // decimals.
        targetValueText.setText(NumberUtils.wholeFormat.format(model.getTargetValue()));
    }

    @Override
    public final void hideMissionMessage() {
        // The alliance screen always hides the simulator view, while the player screen shows it
        // under a model condition.
        simulatorView.setVisibility(View.GONE);
    }
}
