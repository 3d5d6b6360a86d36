/*
 * Handles a tap on one parameter row by reading that row's model from the adapter at the stored
 * position and choosing one of three behaviours by the model's id. Ids in the first fixed set open
 * the fragment's value dialog through a static helper on ParametersFragment. Three ids are treated
 * as on/off switches and flipped in place. Any other id opens a SetParameterValueDialog that is
 * given an ItemRefreshListener for this same adapter row. When the adapter has no listener, the
 * tap does nothing.
 */
package app.simulator.ui;

import android.view.View;

import com.google.android.gms.internal.play_billing.SplashMusicAndSimulatorIcons;

import java.util.List;

import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models.ParametersModel;

public final class ParameterClickListener implements View.OnClickListener {
    public final ParametersFragment.ParametersAdapter adapter;
    /**
     * Index into adapter.items, fixed when the row was bound; it is read again on each tap.
     */
    public final int position;

    public ParameterClickListener(ParametersFragment.ParametersAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        SideContext listener = adapter.listener;
        if (listener != null) {
            ParametersFragment parametersFragment = listener.fragment;
            List<ParametersModel> items = adapter.items;
            ParametersModel item = items.get(position);

            String parameterId = item.getId();
            // The icon resource is looked up once and handed to whichever dialog opens; the toggle
            // branch does not use it.
            int r_id = SplashMusicAndSimulatorIcons.parameterIconRes(item.getId());

            if (parameterId.equals("27") ||
                    parameterId.equals("bonus_28") ||
                    parameterId.equals("bonus_30") ||
                    parameterId.equals("bonus_29") ||
                    parameterId.equals("bonus_27") ||
                    parameterId.equals("formation") ||
                    parameterId.equals("terrain") ||
                    parameterId.equals("defender_wonder_bonus") ||
                    parameterId.equals("attacker_wonder_bonus") ||
                    parameterId.equals("5011") ||
                    parameterId.equals("12") ||
                    parameterId.equals("13") ||
                    parameterId.equals("14") ||
                    parameterId.equals("15") ||
                    parameterId.equals("16") ||
                    parameterId.equals("morale_penalty")) {
                // The side flag from the listener is passed on together with the row's data, id
                // and icon.
                ParametersFragment.showParamValueDialog(parametersFragment, adapter, position, item, parameterId, r_id, listener.isAttacker);
            } else if (parameterId.equals("premium")
                    || parameterId.equals("fortressBroken")
                    || parameterId.equals("capital")) {
                // Any nonzero value counts as on, so 0 becomes 1, and 1 or 2 becomes 0.
                if (item.getCurrentValue() == 0) {
                    item.setValue(1);
                } else {
                    item.setValue(0);
                }
                // Only this row is rebound, which shows the flipped value at once without a
                // dialog.
                adapter.notifyItemChanged(position);
            } else {
                SetParameterValueDialog dialog = SetParameterValueDialog.newInstance(item);
                dialog.model = item;
                dialog.imageResId = r_id;
                // The listener is built with the adapter and this row's position.
                dialog.listener = new ItemRefreshListener(adapter, position);
                dialog.show(parametersFragment.getChildFragmentManager(), "set_parameter_value_dialog");
            }
        }
    }
}
