/*
 * Forwards a ConfigurableDialog close to the fragment's onDialogDismissed; UnitInfoClickListener
 * attaches it to the unit info dialog.
 */
package blackmarket;

import org.pelrirel.android.v6.dialog.ConfigurableDialog;

public final class DismissListener implements ConfigurableDialog.CloseListener {

    public final BlackMarketUnitsFragment fragment;

    public DismissListener(BlackMarketUnitsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClose() {
        fragment.onDialogDismissed();
    }
}
