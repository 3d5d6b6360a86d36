/*
 * Touch listener that dismisses the MissionsDialog on the first event delivered for the view with
 * id missions_root and consumes it; events for any other view return false and propagate normally.
 */
package app.ui3;

import android.view.MotionEvent;
import android.view.View;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.MissionsDialog;

public final class MissionsRootTouchListener implements View.OnTouchListener
{
    public MissionsRootTouchListener(MissionsDialog dialog)
    {
        this.dialog = dialog;
    }

    public final MissionsDialog dialog;

    @Override
    public final boolean onTouch(View v, MotionEvent event)
    {
        if (v.getId() == R.id.missions_root)
        {
            dialog.dismiss();

            return true;
        }

        return false;
    }
}
