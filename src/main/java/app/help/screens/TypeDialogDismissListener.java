/*
 * Re-enables the ask-questions fragment's view root when the type picker closes. showTypePicker
 * attaches this listener to that picker.
 */
package app.help.screens;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class TypeDialogDismissListener implements MessageDialog.DismissListener {
    public final AskQuestionsFragment fragment;

    public TypeDialogDismissListener(AskQuestionsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismissed(DialogInterface dialog) {
        fragment.enableViewRoot();
    }
}
