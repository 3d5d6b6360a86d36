/*
 * When a message dialog is dismissed, asks the fragment's controller, as a BasePresenter, to load
 * the village with no bundle.
 */
package org.pelrirel.android.v6.mvc.view;

import android.content.DialogInterface;

import app.mvc.model.BasePresenter;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class DialogDismissListener implements MessageDialog.DismissListener {
    public final AbstractView fragment;

    public DialogDismissListener(AbstractView fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDismissed(DialogInterface dialog) {
        ((BasePresenter) fragment.controller).loadVillageForBundle(null);
    }
}
