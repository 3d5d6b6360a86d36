/*
 * Dismiss callback for a MessageDialog that only calls enableLayout on the held ZalbeTecFragment2
 * when the dialog closes.
 */
package app.login;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class ScreenDismissListener implements MessageDialog.DismissListener {
        public final ZalbeTecFragment2 screen;

        public ScreenDismissListener(ZalbeTecFragment2 screen) {
            this.screen = screen;
        }

        @Override
        public final void onDismissed(DialogInterface dialog) {
            screen.enableLayout();
        }
    }
