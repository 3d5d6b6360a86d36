/*
 * Handles the confirm button of the operator picker opened by PremiumBuyDiamondsView. It reads the
 * chosen operator id from the dialog result, adds the SIM country code and sends both to the
 * server, with OperatorSelectionCallback passing the reply to the purchase controller.
 */
package premium;

import android.os.Bundle;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.dialog.PickerDialogValue;
import org.pelrirel.android.v6.mvc.controller.premium.PurchaseIntentionController;
import org.pelrirel.android.v6.mvc.controller.premium.PremiumMainAsyncService;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.util.DeviceUtils;
import premium2.OperatorSelectionCallback;

public final class OperatorPickListener implements MessageDialog.ButtonListener {
    public final PremiumBuyDiamondsView view;

    public OperatorPickListener(PremiumBuyDiamondsView premiumBuyDiamondsView) {
        this.view = premiumBuyDiamondsView;
    }

    @Override
    public final void onDialogButton(MessageDialog messageDialog, Bundle bundle, int i) {
        // The picker stores its chosen PickerDialogValue under "result", and that value's extra
        // field is taken as the operator id.
        int operatorId = ((PickerDialogValue) bundle.getParcelable("result")).extra;
        PurchaseIntentionController controller = (PurchaseIntentionController) PremiumBuyDiamondsView.getPremiumController(this.view);
        String simCountryCode = DeviceUtils.getSimCountryCode(PelriRelV6App.instance);
        AsyncServiceFactory.createAsyncService(PremiumMainAsyncService.class, new OperatorSelectionCallback(controller, controller.callback)).sendOperator(simCountryCode, operatorId);
    }
}
