/*
 * Applies the result of the army chooser dialog to one side's unit list in the
 * ArmySimulatorFragment. Ticked types not yet in the list are added as new UnitModels built from
 * the cached full info, and unticked types are removed. The side's adapter is then refreshed and
 * the dialog dismissed. Any button other than 111 only dismisses.
 */
package app.simulator;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

import org.pelrirel.android.v6.dialog.BaseDialog;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models.ChooseArmyItem;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models.UnitModel;

public final class ChooseArmyResultListener implements BaseDialog.DialogButtonListener {
    public final ArmySimulatorFragment owner;
    public final boolean attacker;

    public ChooseArmyResultListener(ArmySimulatorFragment owner, boolean attacker)
    {
        this.owner = owner;
        this.attacker = attacker;
    }

    @Override
    public void onDialogButtonClick(BaseDialog dialog, Bundle extraArgs, int selectedButton)
    {
        if (selectedButton != 111) {
            dialog.dismiss();
            return;
        }

        List<ChooseArmyItem> resultItems = (List<ChooseArmyItem>) extraArgs.getSerializable("choose_army_result");
        if (resultItems != null) {
			List<UnitModel> units = attacker
							? owner.getAttackerUnits(owner.battle, owner.sidesSwapped)
							: owner.getDefenderUnits(owner.battle, owner.sidesSwapped);

			// When the list starts empty, every ticked type is added without a lookup and no
			// removal is tried. For example, with A held and a result of A ticked, B ticked and C
			// unticked, A stays, B is added, and C is skipped.
			boolean allEmpty = units.size() == 0;

			for (ChooseArmyItem item : resultItems) {
				final String type = item.getType();
				if (item.isSelected()) {
					if (allEmpty || !units.contains(new UnitModel(type))) {
						final Map<String, SimulatorEntity.UnitsFullInfo> fullInfoMap = owner.getFullInfoMap();
						SimulatorEntity.UnitsFullInfo fullInfo = fullInfoMap.get(type);
						// The new model gets a null first argument and only the full info, so
						// counts are not carried over from any earlier unit of that type.
						units.add(new UnitModel(null, fullInfo));
					}

				} else {
					UnitModel toBeRemoved = new UnitModel(type);
					if (!allEmpty && units.contains(toBeRemoved)) {
						units.remove(toBeRemoved);
					}
				}
			}
        }

        // The adapter is refreshed even when the result list is missing, so the view always
        // matches the list.
        if (attacker) {
            owner.showAttackerAdapter();
        } else {
            owner.showDefenderAdapter();
        }

        dialog.dismiss();
    }
}
