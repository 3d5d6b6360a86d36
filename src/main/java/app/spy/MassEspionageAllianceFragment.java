/*
 * Alliance variant of the mass espionage screen. It fills the base fragment's header from a
 * MassEspionageAllianceEntity and sends clicks to asynchronous services. A name click requests the
 * rival alliance's ranking entry, and the reply arrives in onResult, which shows a
 * RankingAlliancesDialog and re-enables the screen. Infiltrate requests an alliance spy run for
 * the rival and its castles. The simulator footer is always hidden, and onSimulate only re-enables
 * the screen.
 */
package app.spy;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.internal.firebase_auth_api.PresenterAndIsometricHelpers;

import app.mvc.model.Presenter.PresenterCallback;

import espionage.AllianceEspionageController;
import app.espionage.AllianceEspionageListCallback;
import app.callbacks4.AllianceRankingCallback;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.MassEspionageAllianceEntity;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingAlliancesDialogEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.spy.EspionageAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.ViewUtils;

import ranking.RankingAlliancesDialog;

import app.ranking.callbacks.RankingBase;

public class MassEspionageAllianceFragment
		extends
		MassEspionageBaseFragment<MassEspionageAllianceEntity, AllianceEspionageController> {

	@Override
	public final void onResult(Bundle params, Object entity) {
		// onLanguageChanged runs for every result, including entities of other types.
		onLanguageChanged();
		if (entity instanceof RankingAlliancesDialogEntity) {
			RankingAlliancesDialogEntity alliancesEntity = (RankingAlliancesDialogEntity) entity;
			Class<RankingAlliancesDialog> clazz = RankingAlliancesDialog.class;
			RankingBase presenter = (RankingBase) PresenterAndIsometricHelpers.newPresenter(clazz);
			// The cast requires the hosting activity to implement PresenterCallback, or a
			// ClassCastException is thrown.
			presenter.callback = (PresenterCallback) getActivity();
			DialogFactory.create(RankingAlliancesDialog.class, alliancesEntity,
								presenter, params, null)
					.show(getFragmentManager(), "playerDialog");
			// Root and layout are re-enabled only in this branch; any other entity type leaves
			// them as they were.
			enableViewRoot();
			enableLayout();
		}
	}

	@Override
	public final void onChildLayoutReady(View view) {
		super.onChildLayoutReady(view);
		nameTitle.setText(R.string.command_center_counter_espionage_alliance);
	}

	@Override
	public final void onInfiltrateClick() {
		int rivalId = model.getRivalId();
		int[] castleIds = model.getCastleIds();
		Class<EspionageAsyncService> serviceInterface = EspionageAsyncService.class;
		// The reply goes to an AllianceEspionageListCallback built around the controller's
		// callback, not to this fragment directly.
		AllianceEspionageListCallback serviceCallback = new AllianceEspionageListCallback(super.controller.callback);
		EspionageAsyncService service = AsyncServiceFactory.createAsyncService(
				serviceInterface, serviceCallback);
		// The rival id and the model's castle-id array are sent unchanged, and the third argument
		// is passed as false.
		service.spyAlliance(rivalId, castleIds, false);
	}

	@Override
	public final void onNameClick() {
		Class<RankingAsyncService> serviceInterface = RankingAsyncService.class;
		int rivalId = model.getRivalId();
		// The rival id is handed to the callback as well as to the request, so the callback is
		// bound to the same alliance that openAlliance asks for.
		AllianceRankingCallback callback = new AllianceRankingCallback(controller,controller.callback, rivalId);
		RankingAsyncService service = AsyncServiceFactory.createAsyncService(
				serviceInterface, callback);
		service.openAlliance(rivalId);
	}

	@Override
	public final void onSimulate(boolean success) {
		enableViewRoot();
		enableLayout();
	}

	@Override
	public final void refreshHeader() {
		String titleText = model.getRivalName();
		name.setText(titleText);
		// The rival id is boxed, so the name view's tag holds an Integer.
		name.setTag((Integer) model.getRivalId());
		// The last argument is false here, while the player variant passes true for the same call.
		ViewUtils.setClickableStyle(getActivity(), name, this, false);
		// Net points are formatted with the shared whole-number format before display.
		netPoints.setText((NumberUtils.wholeFormat.format(model.getNetPoints())));
	}

	@Override
	public final void refreshFooter() {
		// Alliances never show the simulator group, regardless of what the model holds.
		simulatorGroup.setVisibility(View.GONE);
	}
}
