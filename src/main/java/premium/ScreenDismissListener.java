/*
 * Re-enables the owning vacation screen's view root whenever the message dialog this listener is
 * attached to is dismissed.
 */
package premium;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class ScreenDismissListener implements MessageDialog.DismissListener {

    public final VacationModView owner;

    public ScreenDismissListener(VacationModView vacationModView) {
        this.owner = vacationModView;
    }

    @Override
    public void onDismissed(DialogInterface dialog) {
        owner.enableViewRoot();
    }
}
