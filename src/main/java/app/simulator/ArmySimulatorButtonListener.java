/*
 * Handles a button press from the action chooser for one side of the army simulator, reading the
 * chosen action id from the result bundle and acting on that side's unit list. Ids 1 to 3 take an
 * ArmyLoader from one of the fragment's accessors and load, for the side's army index, the whole
 * army, all provinces or the army. Ids 4 to 6 change the fragment's UnitModel list in place: they
 * refill it from the model's full unit info, empty it, or zero every unit's counts. After each
 * list change the matching adapter is shown and the unit views are refreshed.
 */
package app.simulator;

import android.os.Bundle;

import java.util.List;

import armies.ArmyLoader;

import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models.UnitModel;

public final class ArmySimulatorButtonListener implements BaseDialog.DialogButtonListener {

    public final ArmySimulatorFragment fragment;
    /**
     * Chooses which side's army index and unit list each action uses; true selects
     * showAttackerAdapter, false showDefenderAdapter.
     */
    public final boolean attacker;

    public ArmySimulatorButtonListener(ArmySimulatorFragment fragment, boolean attacker) {
        this.fragment = fragment;
        this.attacker = attacker;
    }

    @Override
    public final void onDialogButtonClick(BaseDialog dialog, Bundle args, int buttonId) {
        // Only button id 111 is handled; any other button leaves the simulator unchanged.
        if (buttonId == 111) {
            // Bundle.getInt returns 0 for a missing key, and neither 0 nor -1 (no selection)
            // matches a case, so both do nothing.
            int action = args.getInt("choosen_action");
            switch (action) {

                case 1: {
                    // Each loading case casts a different accessor's result to ArmyLoader, so that
                    // result must implement it or a ClassCastException is thrown.
                    ArmyLoader loader = (ArmyLoader) ArmySimulatorFragment.controllerOf(fragment);
                    int armyIndex = fragment.getArmyIndex(attacker);
                    loader.createLoader(null).loadWholeArmy(armyIndex, true);
                    break;
                }
                case 2: {
                    ArmyLoader loader = (ArmyLoader) ArmySimulatorFragment.controllerOfArmy(fragment);
                    int armyIndex = fragment.getArmyIndex(attacker);
                    loader.createLoader(null).loadAllProvinces(armyIndex, true);
                    break;
                }
                case 3: {
                    ArmyLoader loader = (ArmyLoader) ArmySimulatorFragment.controllerOfSide(fragment);
                    int armyIndex = fragment.getArmyIndex(attacker);
                    loader.createLoader(null).loadArmy(armyIndex);
                    break;
                }
                case 4:
                    SimulatorEntity.UnitsFullInfo[] fullInfo;
                    List<UnitModel> units = fragment.getUnitModels(attacker);
                    // Cleared first so the loaded full info replaces the list instead of adding to
                    // it. With null or empty full info the list stays empty; the adapter and views
                    // are refreshed either way.
                    units.clear();
                    fullInfo = ((SimulatorEntity) ArmySimulatorFragment.modelOf(fragment)).getArmy().getUnitsFullInfo();

                    if (fullInfo != null) {
                        for (SimulatorEntity.UnitsFullInfo unit : fullInfo) {
                            // Each full-info entry becomes one UnitModel with a null first
                            // argument, added in array order.
                            UnitModel model = new UnitModel(null, unit);
                            units.add(model);
                        }
                    }
                    if (attacker) {
                        fragment.showAttackerAdapter();
                    } else {
                        fragment.showDefenderAdapter();
                    }
                    fragment.refreshUnitViews(attacker);
                    break;
                case 5:
                    units = fragment.getUnitModels(attacker);
                    // Empties the list without loading anything, unlike case 4.
                    units.clear();
                    if (attacker) {
                        fragment.showAttackerAdapter();
                    } else {
                        fragment.showDefenderAdapter();
                    }
                    fragment.refreshUnitViews(attacker);
                    break;
                case 6:
                    units = fragment.getUnitModels(attacker);
                    // The entries are kept and only their count and deploy count are set to 0, so
                    // the list keeps its length.
                    if (units != null) {
                        for (UnitModel unit : units) {
                            unit.setCount(0);
                            unit.setDeployCount(0);
                        }
                    }
                    if (attacker) {
                        fragment.showAttackerAdapter();
                    } else {
                        fragment.showDefenderAdapter();
                    }
                    fragment.refreshUnitViews(attacker);
                    break;
            }
        }
    }
}
