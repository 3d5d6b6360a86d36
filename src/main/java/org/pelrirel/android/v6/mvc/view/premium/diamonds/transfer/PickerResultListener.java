/*
 * Takes the realm chosen in the picker dialog from the "result" parcelable and passes its extra
 * and text on to the view's selectRealm.
 */
package org.pelrirel.android.v6.mvc.view.premium.diamonds.transfer;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.dialog.PickerDialogValue;

public final class PickerResultListener implements MessageDialog.ButtonListener {

    public final WelbeRixAbstractView view;

    public PickerResultListener(WelbeRixAbstractView view) {
        this.view = view;
    }

    @Override
    public final void onDialogButton(MessageDialog dialog, Bundle values, int which) {
        PickerDialogValue value = values.getParcelable("result");
        this.view.selectRealm(value.extra, value.text);
    }
}
