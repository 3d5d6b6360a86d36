/*
 * Carries out the action chosen in the simulator action dialog for one side of the battle, fixed
 * at construction as attacker or defender. onDialogButton reads the chosen action number from the
 * "choosen_action" extra. Values 1 to 3 ask a simulator service created through the fragment's
 * controller to load units for that side. Values 4 to 6 rewrite the fragment's unit list for the
 * side directly and then refresh the matching adapter and the totals. Any other value, including
 * the -1 reported when no row was picked, matches no case and changes nothing.
 */
package app.simulator.ui;

import android.os.Bundle;

import java.util.List;

import app.callbacks.general.SimulatorServiceLauncher;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models.UnitModel;

/**
 * Handles simulator actions (loading armies, adding all units, clearing, resetting counts).
 */
public final class SimulatorActionHandler implements MessageDialog.ButtonListener {
    public final SimulatorArmyFragment simulatorFragment;
    /**
     * True for the attacker side; picks which unit list, adapter and totals every action works on.
     */
    public final boolean attackerSide;
    
    public SimulatorActionHandler(SimulatorArmyFragment fragment, boolean isAttacker) {
        this.simulatorFragment = fragment;
        this.attackerSide = isAttacker;
    }
    
    @Override
    public void onDialogButton(MessageDialog dialog, Bundle extras, int actionId) {
        // Only button events with id 111 are acted on; every other id returns before the extras
        // are read.
        if (actionId != 111) {
            return;
        }
        
        int actionType = extras.getInt("choosen_action");
        boolean isAttacker = attackerSide;
        SimulatorArmyFragment frag = simulatorFragment;
        
        switch (actionType) {
            case 1: { // Load the whole army
                // Each loading case casts the fragment's controller to SimulatorServiceLauncher
                // and passes the side index the fragment maps from isAttacker, not the boolean
                // itself.
                SimulatorServiceLauncher controller = (SimulatorServiceLauncher) frag.controller;
                int sideIndex = frag.getSideIndex(isAttacker);
                controller.createSimulatorService(null).loadWholeArmy(sideIndex, true);
                break;
            }
            case 2: { // Load from all provinces
                SimulatorServiceLauncher ctrl = (SimulatorServiceLauncher) frag.controller;
                int sideIdx = frag.getSideIndex(isAttacker);
                ctrl.createSimulatorService(null).loadAllProvinces(sideIdx, true);
                break;
            }
            case 3: { // Load army
                SimulatorServiceLauncher launcher = (SimulatorServiceLauncher) frag.controller;
                int sideIdx = frag.getSideIndex(isAttacker);
                launcher.createSimulatorService(null).loadArmy(sideIdx);
                break;
            }
            case 4: { // Replace the list with every available unit type
                List<UnitModel> units = frag.getUnitListFor(isAttacker);
                // The list is emptied in place, so the fragment's own list object is refilled with
                // one UnitModel per unit info entry; for example, three info entries give three
                // rows.
                units.clear();
                SimulatorEntity model = (SimulatorEntity) frag.model;
                SimulatorEntity.UnitsFullInfo[] unitsInfo = model.getParameters().getUnitsInfo();
                // If unitsInfo is null, the list stays cleared; the adapter and totals are
                // refreshed once after the loop either way.
                if (unitsInfo != null) {
                    for (SimulatorEntity.UnitsFullInfo info : unitsInfo) {
                        units.add(new UnitModel(null, info));
                    }
                }
                if (isAttacker) {
                    frag.updateAttackerAdapter();
                } else {
                    frag.updateDefenderAdapter();
                }
                frag.updateTotals(isAttacker);
                break;
            }
            case 5: { // Clear units
                frag.getUnitListFor(isAttacker).clear();
                if (isAttacker) {
                    frag.updateAttackerAdapter();
                } else {
                    frag.updateDefenderAdapter();
                }
                frag.updateTotals(isAttacker);
                break;
            }
            case 6: { // Reset all unit counts to zero
                List<UnitModel> units = frag.getUnitListFor(isAttacker);
                if (units != null) {
                    for (UnitModel unit : units) {
                        // Both field and garrison counts are zeroed while the units stay in the
                        // list, whereas case 5 removes them.
                        unit.setFieldCount(0);
                        unit.setGarrisonCount(0);
                    }
                }
                if (isAttacker) {
                    frag.updateAttackerAdapter();
                } else {
                    frag.updateDefenderAdapter();
                }
                frag.updateTotals(isAttacker);
                break;
            }
        }
    }
}
