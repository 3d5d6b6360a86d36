/*
 * Close listener for a dialog. When the dialog closes, it calls onTabStarted on the registry held
 * by the OnDialogAction that created it, so that the tab runs its start logic again.
 */
package org.pelrirel.android.v6.mvc.view.meldenor.generals;

import org.pelrirel.android.v6.dialog.ConfigurableDialog;

final class MeldeNorEventRegistry$OnDialogAction$2 implements ConfigurableDialog.CloseListener {
    final MeldeNorEventRegistry.OnDialogAction onDialogAction;

    MeldeNorEventRegistry$OnDialogAction$2(MeldeNorEventRegistry.OnDialogAction onDialogAction) {
        this.onDialogAction = onDialogAction;
    }

    @Override
    public final void onClose() {
        onDialogAction.registry.onTabStarted();
    }
}
