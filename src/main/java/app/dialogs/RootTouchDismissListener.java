/*
 * Any touch event on the view with id missions_root dismisses the MissionsDialog and is consumed,
 * starting with ACTION_DOWN. Touches on other views are not consumed.
 */
package app.dialogs;

import android.view.MotionEvent;
import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.MissionsDialog;

public final class RootTouchDismissListener implements View.OnTouchListener {

    public final MissionsDialog dialog;

    public RootTouchDismissListener(MissionsDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (view.getId() == R.id.missions_root) {
            dialog.dismiss();
            return true;
        }
        return false;
    }
}
