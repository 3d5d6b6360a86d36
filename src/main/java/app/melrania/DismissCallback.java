/*
 * When the template-name dialog closes, this reopens the dispatcher and re-enables the screen that
 * saveTemplate disabled.
 */
package app.melrania;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class DismissCallback implements MessageDialog.DismissListener {
    public final AttackTemplateFragment fragment;

    public DismissCallback(AttackTemplateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismissed(DialogInterface dialog) {
        fragment.openDispatcher();
        fragment.enableViewRoot();
        fragment.enableLayout();
    }
}
