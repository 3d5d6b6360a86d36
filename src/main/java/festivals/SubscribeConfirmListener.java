package festivals;

import android.os.Bundle;

import org.pelrirel.android.v6.mvc.controller.festivals.FestivalsController;

import org.pelrirel.android.v6.dialog.MessageDialog;

/**
 * Handles the confirmation dialog result when the user subscribes to a Big Gradual Festival province.
 * On button 111: reads the province ID from the dialog's bundle, subscribes it
 * and reloads the adapter.
 */
public final class SubscribeConfirmListener implements MessageDialog.ButtonListener {

    public final BigGradualFestivalFragment fragment;

    public SubscribeConfirmListener(BigGradualFestivalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDialogButton(MessageDialog dialog, Bundle bundle, int buttonId) {
        // Other button ids do nothing, and the checkbox stays unchecked because it was reset
        // before the dialog opened.
        if (buttonId == 111) {
            // This is the key ProvinceConfirmDialog stores the province under; Bundle.getInt
            // returns 0 when the key is absent.
            int provinceId = bundle.getInt("province_id");
            FestivalsController controller = (FestivalsController)
                    BigGradualFestivalFragment.getConfirmController(fragment);
            controller.getApi().subscribeBigGradual(provinceId);
            fragment.reloadAdapter();
        }
    }
}
