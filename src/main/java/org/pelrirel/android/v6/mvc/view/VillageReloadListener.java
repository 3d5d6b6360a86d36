/*
 * When the dialog is dismissed, casts the owning view's controller to BaseScreenController and
 * calls reloadVillage with null. A controller of any other type throws ClassCastException.
 */
package org.pelrirel.android.v6.mvc.view;

import android.content.DialogInterface;

import app.controller.BaseScreenController;
import org.pelrirel.android.v6.dialog.BaseDialog;

public final class VillageReloadListener implements BaseDialog.DialogDismissListener {
    public final AbstractView fragment;

    public VillageReloadListener(AbstractView abstractView) {
        this.fragment = abstractView;
    }

    @Override // org.pelrirel.android.v6.dialog.BaseDialog.DialogDismissListener
    public final void onDismissed(DialogInterface dialogInterface) {
        ((BaseScreenController) this.fragment.controller).reloadVillage(null);
    }
}
