/*
 * Refreshes the parameter list after the value dialog is confirmed with id 111. For parameter "27"
 * it clamps the whole side to that parameter's new current value and then redraws every row. For
 * any other parameter it redraws only the row at the stored position.
 */
package app.simulator.ui;

import android.os.Bundle;

import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models.ParametersModel;

public final class ParameterValueDialogListener implements MessageDialog.ButtonListener {
    public final ParametersFragment fragment;
    public final ParametersModel model;
    public final boolean isAttacker;
    public final ParametersFragment.ParametersAdapter adapter;
    public final int position;

    public ParameterValueDialogListener(ParametersFragment fragment, ParametersModel model, boolean isAttacker, ParametersFragment.ParametersAdapter adapter, int position) {
        this.fragment = fragment;
        this.model = model;
        this.isAttacker = isAttacker;
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onDialogButton(MessageDialog messageDialog, Bundle dataHolder, int dialogId) {
        switch (dialogId) {
            case 111:
                if (model.getId().equals("27")) {
                    // this value limits the other parameters of the side, so all rows are refreshed
                    fragment.clampParameters(model.getCurrentValue(), isAttacker);
                    // The range from 0 to getItemCount() covers every row currently held by the
                    // adapter.
                    adapter.notifyItemRangeChanged(0, adapter.getItemCount());
                } else {
                    // A single-row update is enough here, because no other parameter depends on
                    // this one in this listener.
                    adapter.notifyItemChanged(position);
                }
                break;
            default:
                break;
        }
    }
}
