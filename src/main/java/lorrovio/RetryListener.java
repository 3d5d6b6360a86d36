/*
 * Returns the fragment to the dispatcher when the dialog is dismissed; it is attached to the
 * dialog shown after billing setup fails.
 */
package lorrovio;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class RetryListener implements MessageDialog.DismissListener {
    public final LorroVioFragment fragment;

    public RetryListener(LorroVioFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismissed(DialogInterface dialog) {
        fragment.returnToDispatcher();
    }
}
