/*
 * Sets the owning AttackView's loadPending flag when the dialog reports R.id.shop_button; every
 * other button leaves the flag as it is.
 */
package app.attack;

import android.os.Bundle;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.MessageDialog;

public final class ShopButtonPickerListener implements MessageDialog.ButtonListener {

    public final AttackView owner;

    public ShopButtonPickerListener(AttackView owner) {
        this.owner = owner;
    }

    @Override
    public void onDialogButton(MessageDialog popup, Bundle result, int buttonId) {
        if (buttonId == R.id.shop_button) {
            owner.loadPending = true;
        }
    }
}
