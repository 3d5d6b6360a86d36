/*
 * Handles the operator choice made in the picker that BuyDiamondsView shows: it reads the id
 * stored as the picked value's extra and sends it with the device id through
 * PremiumMainAsyncService. OperatorSentCallback on the screen's PremiumController receives the
 * reply.
 */
package app.premium2;

import android.os.Bundle;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.controller.premium.PremiumController;
import org.pelrirel.android.v6.mvc.controller.premium.PremiumMainAsyncService;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.util.DeviceUtils;
import callbacks.OperatorSentCallback;

public final class OperatorPickListener implements BaseDialog.DialogButtonListener {

	public OperatorPickListener(BuyDiamondsView fragment) {
		super();
		this.fragment = fragment;
	}

	public final BuyDiamondsView fragment;

	@Override
	public void onDialogButtonClick(BaseDialog dialog, Bundle result, int which) {
		// The extra holds the operator id that onRefreshUi put into each PickerDialogValue, not
		// the list position.
		int operatorId = ((PickerDialogValue) result.getParcelable("result")).extra;
		// The controller is reached through the view's static accessor because the field is not
		// visible from here.
		PremiumController premiumController = (PremiumController) BuyDiamondsView.getController(fragment);
		String deviceId = DeviceUtils.getDeviceId(PelriRelV6App.instance, false);
		AsyncServiceFactory.createAsyncService(PremiumMainAsyncService.class,
				new OperatorSentCallback(premiumController, premiumController.navigationListener)).sendOperator(deviceId, operatorId);
	}

}
