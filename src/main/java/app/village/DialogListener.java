/*
 * Clears the fragment's guest dialog state when the dialog closes; showing the dialog does
 * nothing.
 */
package app.village;

import village.VillageFragment;
import app.dialogs.CustomLayoutDialog;

public final class DialogListener implements CustomLayoutDialog.StateListener {
    public final VillageFragment fragment;

    public DialogListener(VillageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onShown() {}

    @Override
    public final void onClosed() {
        fragment.clearGuestDialogState();
    }
}
