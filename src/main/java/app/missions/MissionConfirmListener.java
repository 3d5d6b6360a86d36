/*
 * Confirm dialog listener that runs the fragment's action presenter, cast to a missions presenter,
 * when button id 111 is pressed. Any other button does nothing.
 */
package app.missions;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.BaseDialog;

import app.presenter.MissionsPresenter;

/**
 * Confirm dialog listener for this fragment.
 */

public final class MissionConfirmListener implements BaseDialog.DialogButtonListener {
    public final MissionsBaseFragment fragment;

    public MissionConfirmListener(MissionsBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDialogButtonClick(BaseDialog dialog, Bundle extraInfo, int buttonId) {
        if (buttonId == 111) {
            ((MissionsPresenter) MissionsBaseFragment.getActionPresenter(fragment)).execute();
        }
    }
}
