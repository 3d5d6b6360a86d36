/*
 * Redraws a single parameter row when dialog id 111 is reported, and ignores any other id.
 * ParameterClickListener attaches it to the generic SetParameterValueDialog.
 */
package app.simulator.ui;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.MessageDialog;

public final class ItemRefreshListener implements MessageDialog.ButtonListener {
    public final ParametersFragment.ParametersAdapter adapter;
    /**
     * Adapter position captured when the dialog was opened; it is not recomputed when the button
     * is pressed.
     */
    public final int position;

    public ItemRefreshListener(ParametersFragment.ParametersAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onDialogButton(MessageDialog messageDialog, Bundle dataHolder, int dialogId) {
        switch (dialogId) {
            case 111:
                adapter.notifyItemChanged(position);
                break;
        }
    }
}
