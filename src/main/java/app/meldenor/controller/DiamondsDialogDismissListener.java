/*
 * Calls onTabStarted on the held LevelUpFragment whenever the dialog it is attached to is
 * dismissed; LevelUpFragment attaches it to its not-enough-diamonds dialog.
 */
package app.meldenor.controller;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.BaseDialog;

public final class DiamondsDialogDismissListener implements BaseDialog.DialogDismissListener {
    public final LevelUpFragment fragment;

    public DiamondsDialogDismissListener(LevelUpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismissed(DialogInterface dialogInterface) {
        fragment.onTabStarted();
    }
}
