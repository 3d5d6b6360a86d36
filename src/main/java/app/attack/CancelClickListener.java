/*
 * Handles the negative button of AttackNotificationDialog: stops its sound, runs onNegativeClick
 * if one is set, then dismisses. The callback therefore runs while the dialog is still showing.
 */
package app.attack;

import android.view.View;

public final class CancelClickListener implements View.OnClickListener {

    public final AttackNotificationDialog dialog;

    public CancelClickListener(AttackNotificationDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.stopSoundFx();
        View.OnClickListener listener = dialog.onNegativeClick;
        if (listener != null) {
            listener.onClick(v);
        }
        dialog.dismiss();
    }
}
