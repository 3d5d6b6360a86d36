/*
 * Calls resetState on its missions fragment whenever the attached dialog is dismissed.
 */
package app.missions;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.BaseDialog;

/**
 * Dismiss listener for this fragment.
 */

public final class MissionDismissListener implements BaseDialog.DialogDismissListener {
    public final MissionsBaseFragment fragment;

    public MissionDismissListener(MissionsBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismissed(DialogInterface dialog) {
        fragment.resetState();
    }
}
