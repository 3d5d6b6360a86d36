/*
 * Routes confirmation-dialog button presses back to the recruit view: a click whose id is 111
 * hires the amount chosen on the slider, and every other button id is ignored.
 */
package org.pelrirel.android.v6.mvc.view.barracks;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.ConfigurableDialog;

final class ConfirmDialogListener implements ConfigurableDialog
        .ButtonClickListener {

    final RecruitUnitView recruitView;

    ConfirmDialogListener(RecruitUnitView recruitView) {
        this.recruitView = recruitView;
    }

    @Override
    public final void onButtonClick(
            ConfigurableDialog dialog, Bundle inputValues, int clickedId) {
        switch (clickedId) {
            case 111:
                recruitView.hireUnits();
                break;
        }
    }
}
