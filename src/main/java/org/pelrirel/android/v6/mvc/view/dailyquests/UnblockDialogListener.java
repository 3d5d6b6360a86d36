/*
 * Calls enableLayout on the given WheelOfFortuneFragment whenever the dialog it is attached to
 * closes, unblocking the wheel screen.
 */
package org.pelrirel.android.v6.mvc.view.dailyquests;

import org.pelrirel.android.v6.dialog.ConfigurableDialog;

final class UnblockDialogListener implements ConfigurableDialog.CloseListener {

    final WheelOfFortuneFragment fragment;

    UnblockDialogListener(WheelOfFortuneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClose() {
        fragment.enableLayout();
    }
}
