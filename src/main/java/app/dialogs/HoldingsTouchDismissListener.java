/*
 * Dismisses the holdings dialog on the first touch event on the holdings_root view, whatever the
 * action. Touches on other views return false, so they keep their normal handling.
 */
package app.dialogs;

import android.view.MotionEvent;
import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.VillageHoldingsDialog;

public final class HoldingsTouchDismissListener implements View.OnTouchListener {
    public final VillageHoldingsDialog dialog;

    public HoldingsTouchDismissListener(VillageHoldingsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.holdings_root) {
            dialog.dismiss();
            return true;
        }
        return false;
    }
}
