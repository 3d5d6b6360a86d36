/*
 * Shows the vacation-mode product. onRefreshUi copies the cost and the diamond balance from the
 * model into the PremiumProductView fields, then calls the parent refresh. onClick either asks for
 * confirmation or shows the not-enough-diamonds dialog. When vacationActive is set and the model
 * reports the mode off, the current village is reloaded.
 */
package app.premium2;

import android.os.Bundle;
import android.view.View;

import app.premium.callbacks.VillageCallback;
import app.premium.callbacks.VillageCallbackStub;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.DialogScreen;
import org.pelrirel.android.v6.mvc.entity.premium.VacantionModEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.util.StringFormatter;

import app.controller.BaseScreenController;
import app.callbacks.ScreenController;

public class VacationModView
	extends
	PremiumProductView<VacantionModEntity, VillageCallbackStub> {
	public int currentDiamonds;
	public int vacationCost;
	public boolean vacationActive;

	/**
	 * Both static accessors return the same controller.
	 */
	public static BaseScreenController getController(VacationModView view) {
		return view.controller;
	}

	public static BaseScreenController getControllerForDialog(VacationModView view) {
		return view.controller;
	}

	@Override
	public final String getTitle() {
		return getStringRes(R.string.premium_vacation_mod);
	}

	@Override
	public final void onChildLayoutReady(View rootView) {
		// The icon and isFree are set before super so the parent's layout setup sees them.
		iconRes = R.drawable.avatar_vacation_mode;
		isFree = false;
		super.onChildLayoutReady(rootView);
		// Reset after the parent setup, so the village reload in onRefreshUi happens only once the
		// flag is set again.
		vacationActive = false;
	}

	@Override
	public final void onRefreshUi() {
		currentDiamonds = model.getAvailableDiamonds();
		vacationCost = model.getDiamondsCost();
		// The info text is formatted with the minimum hours and the cost.
		infoTextValue = StringFormatter.format(getStringRes(
			R.string.premium_vacation_mod_info_param),
			model.getMinimumHours(), vacationCost);
		priceAmount = vacationCost;
		ownedDiamonds = currentDiamonds;
		// The parent reads priceAmount and ownedDiamonds, so they must be set before this call.
		super.onRefreshUi();

		if (vacationActive && !model.isVacationModeOn()) {
			BaseScreenController villageController = controller;
			AsyncServiceFactory.getVillageAsyncService(
				new VillageCallback(villageController.navigationListener)).loadCurrentVillage();
		}
	}

	@Override
	public final void onClick(View v) {
		playSoundFx();
		// The balance is read fresh from the model: a cost of 50 with 50 diamonds asks for
		// confirmation, while 49 shows the not-enough dialog.
		int diamonds = model.getAvailableDiamonds();
		if (vacationCost <= diamonds) {
			VacationDialogListener listener = new VacationDialogListener(
				this);
			Bundle args = androidx.constraintlayout.core.IntPairBundles.of(R.string.premium_vacation_mod,
				R.string.premium_vacation_mod_dialog, "title_txt_id", "msg_txt_id");
			args.putInt("positive_bnt_txt_id", R.string.yes);
			args.putInt("negative_btn_txt_id", R.string.no);
			DialogFactory.applyTypeDefaults(DialogScreen.DialogType.TWO_BUTTONS, args);
			BaseDialog moreRecourcesDialog = DialogFactory.createDialog(args,
				listener);
			moreRecourcesDialog.addDismissListener(
				new DialogDismissListener2(this));
			moreRecourcesDialog.show(
				getFragmentManager(), "VACATION_MOD");
		}
		else {
			BaseDialog dialog = DialogFactory
				.instantiateDialog(NotEnoughDiamondsDialog.class,
					NotEnoughDiamondsDialog
						.createArgs(priceAmount, currentDiamonds),
					new DialogConfirmListener(this));
			dialog.addDismissListener(new DialogCancelListener(this));
			dialog.show(getFragmentManager(), "not_enough_diamonds");
		}
	}

}
