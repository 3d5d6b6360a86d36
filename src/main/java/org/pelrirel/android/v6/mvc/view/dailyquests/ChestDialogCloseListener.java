/*
 * Re-enables the owning WheelOfFortuneFragment's layout when the chest dialog closes, reaching it
 * through the ChestFragment's fragment field.
 */
package org.pelrirel.android.v6.mvc.view.dailyquests;

import org.pelrirel.android.v6.dialog.ConfigurableDialog;

final class ChestDialogCloseListener implements ConfigurableDialog.CloseListener {

    final WheelOfFortuneFragment.ChestFragment chestFragment;

    ChestDialogCloseListener(WheelOfFortuneFragment.ChestFragment chestFragment) {
        this.chestFragment = chestFragment;
    }

    @Override
    public void onClose() {
        chestFragment.fragment.enableLayout();
    }
}
