/*
 * Runs when the dialog shows. It copies the activity's system UI visibility onto the dialog's
 * decor view, then clears FLAG_NOT_FOCUSABLE, which RateGameDialog sets during setup, so the
 * dialog can take focus. The fragment must still be attached to an activity here.
 */
package rating;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final RateGameDialog fragment;
    public final Dialog dialog;

    public DialogShowListener(RateGameDialog fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onShow(DialogInterface dialogInterface) {
        Window window = dialog.getWindow();
        if (window != null) {
            View decorView = window.getDecorView();
            View activityDecor = fragment.getActivity().getWindow().getDecorView();
            decorView.setSystemUiVisibility(activityDecor.getSystemUiVisibility());
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        }
    }
}
