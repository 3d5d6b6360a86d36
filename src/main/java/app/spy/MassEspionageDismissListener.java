/*
 * Dismiss listener holding a mass espionage fragment of any entity and presenter type. Each
 * dismissal calls enableViewRoot on that fragment.
 */
package app.spy;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class MassEspionageDismissListener implements MessageDialog.DismissListener {
    public final MassEspionageBaseFragment<?, ?> view;
    public MassEspionageDismissListener(MassEspionageBaseFragment<?, ?> view) {
        this.view = view;
    }

    @Override
    public final void onDismissed(DialogInterface dialogInterface) {
        view.enableViewRoot();
    }
}
