/*
 * Resets every parameter of one side to its effective minimum when the clear-all action is
 * confirmed. The listener is bound to a ParametersFragment and a side flag. It acts only for
 * dialog id 111 with a "choosen_action" of 6, which is the code given to the simulator_clear_all
 * item in the action dialog built by SimulatorFragment2. After the values change, it refreshes
 * only that side's list.
 */
package app.simulator.ui;

import android.os.Bundle;

import java.util.List;

import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models.ParametersModel;

public final class ClearAllDialogListener implements MessageDialog.ButtonListener {
    public final ParametersFragment fragment;
    /**
     * True selects the fragment's primary parameter list and attacker refresh; false selects the
     * alternate list and defender refresh.
     */
    public final boolean isAttacker;

    public ClearAllDialogListener(ParametersFragment fragment, boolean isAttacker) {
        this.fragment = fragment;
        this.isAttacker = isAttacker;
    }

    @Override
    public final void onDialogButton(MessageDialog messageDialog, Bundle dataHolder, int dialogId) {
        // Any other dialog id falls through with no effect.
        switch (dialogId) {
            case 111:
                int dialogType = dataHolder.getInt("choosen_action");
                // Other action codes (7, 4 and 5 in SimulatorFragment2's action list) are ignored
                // here.
                if (dialogType == 6) {
                    ParametersFragment parametersFragment = fragment;
                    List<ParametersModel> paraments = isAttacker ? parametersFragment.getParameterList(parametersFragment.isUserAttacker, parametersFragment.sidesSwapped)
                            : parametersFragment.getAlternateParameterList(parametersFragment.isUserAttacker, parametersFragment.sidesSwapped);
                    // Clamping runs before the loop, so getEffectiveMinValue is read after this
                    // side has been clamped with the value 1.
                    parametersFragment.clampParameters(1, isAttacker);
                    for (ParametersModel parament : paraments) {
                        // Both the value and the selected value are set to the same minimum, so
                        // the row and any dialog selection stay in agreement.
                        parament.setValue(parament.getEffectiveMinValue());
                        parament.setSelectedValue(parament.getEffectiveMinValue());
                    }

                    //update adapter
                    if (isAttacker) {
                        parametersFragment.refreshAttackerList();
                    } else {
                        parametersFragment.refreshDefenderList();
                    }
                }
                break;
        }
    }
}
