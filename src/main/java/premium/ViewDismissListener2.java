/*
 * Dismiss handler for a vacation-mode dialog that only enables the view root again; it changes no
 * other state on the view.
 */
package premium;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class ViewDismissListener2 implements MessageDialog.DismissListener {

    public final VacationModView fragment;

    public ViewDismissListener2(VacationModView fragment) {
        this.fragment = fragment;
    }

    @Override // org.pelrirel.android.v6.dialog.MessageDialog.DismissListener
    public final void onDismissed(DialogInterface dialog) {
        this.fragment.enableViewRoot();
    }
}
