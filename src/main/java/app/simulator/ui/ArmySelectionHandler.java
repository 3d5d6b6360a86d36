/*
 * Applies the army chooser's result to one side's unit list when the select button (id 111) is
 * pressed, then refreshes that side's adapter; the dialog is dismissed whichever button was
 * pressed. The list being edited comes from the fragment: getUnitList for the attacker handler and
 * getAlternateUnitList otherwise, each given the fragment's isUserAttacker and sidesSwapped flags.
 * Selected types missing from the list are added with their full info from getUnitsFullInfoMap,
 * and unselected types present in it are removed.
 */
package app.simulator.ui;

import android.os.Bundle;

import java.util.HashMap;
import java.util.List;

import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models.ChooseArmyItem;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models.UnitModel;

/**
 * Handles army chooser dialog results.
 */
public final class ArmySelectionHandler implements MessageDialog.ButtonListener {
    public final SimulatorArmyFragment simulatorFragment;
    public final boolean attackerSide;
    
    public ArmySelectionHandler(SimulatorArmyFragment fragment, boolean isAttacker) {
        this.simulatorFragment = fragment;
        this.attackerSide = isAttacker;
    }
    
    @Override
    public void onDialogButton(MessageDialog dialog, Bundle bundle, int buttonId) {
        SimulatorArmyFragment frag = simulatorFragment;
        boolean isAttacker = attackerSide;
        // Any other button only dismisses the dialog and leaves the list untouched.
        if (buttonId == 111) {
            List<ChooseArmyItem> selectedUnits = (List<ChooseArmyItem>) bundle.getSerializable("choose_army_result");
            if (selectedUnits != null) {
                List<UnitModel> choosenList;
                if (isAttacker) {
                    boolean isAtk = frag.isUserAttacker;
                    boolean swap = frag.sidesSwapped;
                    choosenList = frag.getUnitList(isAtk, swap);
                } else {
                    boolean isAtk = frag.isUserAttacker;
                    boolean swap = frag.sidesSwapped;
                    choosenList = frag.getAlternateUnitList(isAtk, swap);
                }
                // Taken once before the loop, so when the list starts empty every selected item is
                // added without a membership check, and removal is skipped even after items have
                // been added during this loop.
                boolean initialEmptyList = choosenList.size() == 0;
                for (ChooseArmyItem item : selectedUnits) {
                    String unitType = item.getType();
                    if (item.isSelected()) {
                        // Membership is tested with a UnitModel built from the type alone, so the
                        // match relies on UnitModel's equality, while the model that is added is
                        // built from the full info map.
                        if (initialEmptyList || !choosenList.contains(new UnitModel(unitType))) {
                            HashMap<String, SimulatorEntity.UnitsFullInfo> fullInfoMap = (HashMap<String, SimulatorEntity.UnitsFullInfo>)
                                    frag.getUnitsFullInfoMap();
                            SimulatorEntity.UnitsFullInfo fullInfo = fullInfoMap.get(unitType);
                            choosenList.add(new UnitModel(null, fullInfo));
                        }
                    } else {
                        UnitModel unitModel = new UnitModel(unitType);
                        if (!initialEmptyList && choosenList.contains(unitModel)) {
                            choosenList.remove(unitModel);
                        }
                    }
                }
            }
            // The adapter refresh runs whenever the select button was pressed, even if the result
            // list was null.
            if (isAttacker) {
                frag.updateAttackerAdapter();
            } else {
                frag.updateDefenderAdapter();
            }
        }
        dialog.dismiss();
    }
}
