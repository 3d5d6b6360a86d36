/*
 * When the player dialog opened from the descendants tree is dismissed, calls onTabStarted and
 * then enableLayout on the fragment. This makes the tree usable again after the click disabled it.
 */
package app.meldenor.familytree;

import android.content.DialogInterface;

import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.view.AbstractView;

public final class PlayerDialogDismissListener implements BaseDialog.DialogDismissListener {
    public final DescendantsFragment fragment;

    public PlayerDialogDismissListener(DescendantsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismissed(DialogInterface dlgInterface) {
        AbstractView f = fragment;
        f.onTabStarted();
        f.enableLayout();
    }
}
