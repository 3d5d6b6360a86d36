/*
 * Army tab of the simulator. It turns each side's ArmyInfo in the shared SimulatorEntity model
 * into UnitModel lists, shows them in two RecyclerViews through SelectedUnitsAdapter, and opens
 * chooser dialogs to add units or run side actions. onResult stores one side's army from an
 * ArmyInfoEntity and reloads only that side, while onRefreshUi rebuilds both lists when a reload
 * flag is set and then clears the flags. Unit details come from unitsByType, a
 * type-to-UnitsFullInfo map built once from the model parameters. On a tab switch, per-side
 * maximum requirements are recomputed and handed to the new tab, and both adapters are dropped so
 * they are rebuilt.
 */
package app.simulator.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.mvc.model.Presenter;
import app.mvc.view.TabChild;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.ArmyInfoEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.simulator.SimulatorEntity;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models.ChooseArmyItem;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models.UnitModel;
import org.pelrirel.android.v6.util.BitmapLoader;
import org.pelrirel.android.v6.util.NumberUtils;

/**
 * Army tab of the simulator screen.
 */
public class SimulatorArmyFragment extends AbstractSimulatorFragment {

    /**
     * Static, so every instance shares it. The first instance to run onRefreshUi rebuilds both of
     * its lists and resets it to false.
     */
    public static boolean reloadAllPending;
    /**
     * Starts true so the first onRefreshUi builds both unit lists from the model. It is reset to
     * false after every refresh.
     */
    public boolean reloadPending = true;

    /**
     * Raw map from unit type string to UnitsFullInfo. It stays null until getUnitsFullInfoMap
     * first fills it.
     */
    public HashMap unitsByType;

    /**
     * Created by the first updateAttackerAdapter and set to null on a tab switch, so the next
     * update builds a new adapter and attaches it to attackerList again. defenderAdapter follows
     * the same pattern with defenderList.
     */
    public SelectedUnitsAdapter attackerAdapter;
    public SelectedUnitsAdapter defenderAdapter;

    /**
     * Static accessors to the fragment's controller and model.
     */
    public static Presenter accessController(SimulatorArmyFragment fragment) {
        // accessController returns controller as declared. accessPresenter and
        // accessServiceController cast that same object to Presenter, so all three return one
        // instance; accessModel returns the model field.
        return fragment.controller;
    }

    public static Presenter accessPresenter(SimulatorArmyFragment fragment) {
        return (Presenter) fragment.controller;
    }

    public static Presenter accessServiceController(SimulatorArmyFragment fragment) {
        return (Presenter) fragment.controller;
    }

    public static Serializable accessModel(SimulatorArmyFragment fragment) {
        return fragment.model;
    }

    /**
     * Adapter for a RecyclerView that lists the currently selected units for one side.
     */
    public static final class SelectedUnitsAdapter extends RecyclerView.Adapter {

        public final Context context;
        public final LayoutInflater inflater;
        /**
         * When true, the garrison image and count are hidden, leaving only the field count
         * visible.
         */
        public final boolean hideCounts;
        public final OnUnitActionListener listener;
        /**
         * Not final because the update methods swap in the fragment's current list and then call
         * notifyDataSetChanged.
         */
        public List<UnitModel> units;

        public SelectedUnitsAdapter(Context context, List<UnitModel> units, boolean hideCounts,
                             OnUnitActionListener listener) {
            this.context = context;
            this.units = units;
            this.hideCounts = hideCounts;
            this.inflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.listener = listener;
        }

        @Override
        public int getItemCount() {
            // A null list shows zero rows instead of failing.
            return units == null ? 0 : units.size();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the item view itself.
            View itemView = inflater.inflate(R.layout.simulator_selected_units_item, parent, false);
            return new UnitViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            UnitViewHolder vh = (UnitViewHolder) holder;

            UnitModel unit = units.get(position);

            View closeButton = vh.closeButton;
            ImageView image = vh.unitImage;
            ImageView garrisonImage = vh.garrisonImage;

            TextView fieldCountView = vh.fieldCountView;
            TextView garrisonCountView = vh.garrisonCountView;

            // Listeners are rebuilt on every bind with the current position, so the position they
            // carry matches the row as last bound.
            closeButton.setOnClickListener(new UnitRemoveClickListener(this, position));

            // A loaded bitmap is scaled by 1.5 in each dimension, with the int cast truncating.
            // For example, 40x25 becomes 60x37 because 37.5 is cut to 37.
            Bitmap unitBitmap = BitmapLoader.getUnitBitmap(unit.getType(), false);
            if (unitBitmap != null) {
                int width = (int) (unitBitmap.getWidth() * 1.5);
                int height = (int) (unitBitmap.getHeight() * 1.5);
                unitBitmap = Bitmap.createScaledBitmap(unitBitmap, width, height, true);
            }
            // When no bitmap was found, null is passed on and the image stays empty.
            image.setImageBitmap(unitBitmap);
            // Tapping the unit image gives this adapter and position to UnitCountClickListener.
            image.setOnClickListener(new UnitCountClickListener(this, position));

            if (hideCounts) {
                garrisonImage.setVisibility(View.GONE);
                garrisonCountView.setVisibility(View.GONE);
            } else {
                garrisonImage.setVisibility(View.VISIBLE);
                garrisonCountView.setVisibility(View.VISIBLE);
                // Garrison counts appear only when counts are not hidden, in the same abbreviated
                // number format as the field count.
                garrisonCountView.setText(NumberUtils.formatAbbreviated(unit.getGarrisonCount()));
            }

            String fieldCount = NumberUtils.formatAbbreviated(unit.getFieldCount());
            fieldCountView.setText(fieldCount);
        }

        /**
         * Callbacks for clicks on a unit item of the adapter.
         */
        public interface OnUnitActionListener {
            /**
             * Both callbacks get the adapter and the row position, so a handler can find the unit
             * in adapter.units.
             */
            void onRemoveUnit(SelectedUnitsAdapter adapter, int position);
            void onAddUnit(SelectedUnitsAdapter adapter, int position);
        }
    }

    /**
     * ViewHolder for the single unit item shown in the units RecyclerView.
     */
    public static final class UnitViewHolder extends RecyclerView.ViewHolder {

        public final ImageButton closeButton;
        public final ImageView unitImage;
        public final ImageView garrisonImage;
        public final TextView garrisonCountView;
        public final TextView fieldCountView;

        /**
         * The five child views are looked up once per inflated item, so binding does not search
         * the view tree again.
         */
        public UnitViewHolder(View itemView) {
            super(itemView);
            closeButton = itemView.findViewById(R.id.close_button);
            unitImage = itemView.findViewById(R.id.unit_image);
            garrisonImage = itemView.findViewById(R.id.garrison_image);
            garrisonCountView = itemView.findViewById(R.id.garrison_count);
            fieldCountView = itemView.findViewById(R.id.field_count);
        }
    }

    @Override
    public final void onResult(Bundle bundle, Object result) {
        // The base class handles every result first. Only an ArmyInfoEntity goes past the type
        // check.
        super.onResult(bundle, result);
        if (!(result instanceof ArmyInfoEntity)) {
            return;
        }
        ArmyInfoEntity entity = (ArmyInfoEntity) result;
        int side = entity.getSide();
        SimulatorEntity.SideInfo sideInfo;
        boolean attackerSide;
        // Side 1 is written into model.getAttacker() and shown in the first list unless sides are
        // swapped. Any other side value goes into the defender info. For example, side 2 with
        // sidesSwapped true refreshes the first list.
        if (1 == side) {
            sideInfo = model.getAttacker();
            attackerSide = !sidesSwapped;
        } else {
            sideInfo = model.getDefender();
            attackerSide = sidesSwapped;
        }
        // Army and parameters are stored before loadArmyUnits, because that method reads the army
        // back through the side info.
        sideInfo.setArmy(entity.armyInfo);
        sideInfo.setParameters(entity.parameters);
        loadArmyUnits(attackerSide);
        if (attackerSide) {
            updateAttackerAdapter();
        } else {
            updateDefenderAdapter();
        }
        // Only the side that changed is reloaded, has its adapter refreshed and gets its totals
        // recomputed.
        updateTotals(attackerSide);
    }

    @Override
    public final void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);
        // Forces the accounts info block to be visible and to size itself to its content.
        accountsInfoLayout.setVisibility(View.VISIBLE);
        accountsInfoLayout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public final void onTabSwitched(Bundle params, TabChild<? extends Serializable, ? extends Presenter> tab) {
        super.onTabSwitched(params, tab);
        // Bonuses go only to AbstractSimulatorFragment tabs. Each map holds the highest value per
        // requirement id across one side's units, and is stored both on this fragment and on the
        // new tab.
        if (tab instanceof AbstractSimulatorFragment) {
            AbstractSimulatorFragment asf = (AbstractSimulatorFragment) tab;
            asf.primaryBonuses = primaryBonuses = buildMaxRequirements(primaryUnits);
            asf.secondaryBonuses = secondaryBonuses = buildMaxRequirements(secondaryUnits);
            // Dropping both adapters makes the next updateAttackerAdapter and
            // updateDefenderAdapter calls create and attach new ones.
            attackerAdapter = null;
            defenderAdapter = null;
        }
    }

    @Override
    public final void onRefreshUi() {
        super.onRefreshUi();
        // Lists are rebuilt from the model only when a reload was requested. Otherwise the
        // adapters just refresh the lists already in memory.
        if (reloadPending || reloadAllPending) {
            loadArmyUnits(true);
            loadArmyUnits(false);
        }
        updateAttackerAdapter();
        updateDefenderAdapter();
        updateTotals(true);
        updateTotals(false);

        // Both flags are cleared after the UI is updated, so another rebuild happens only when one
        // of them is set again.
        reloadPending = false;
        reloadAllPending = false;
    }

    @Override
    public final void onClick(View view) {
        super.onClick(view);

        // Each add button opens an ArmyChooserDialog listing every unit type, with the side's
        // current units marked. Its ArmySelectionHandler carries the side flag.
        if (view.getId() == R.id.add_attacker_item) {
            ArrayList<ChooseArmyItem> unitsList = buildChooseArmyItems(true);
            ArmyChooserDialog chooserDialog = ArmyChooserDialog.create(unitsList);
            chooserDialog.listener = new ArmySelectionHandler(this, true);
            chooserDialog.show(getChildFragmentManager(), "choose_army_tag");
        } else if (view.getId() == R.id.add_defender_item) {
            ArrayList<ChooseArmyItem> unitsList = buildChooseArmyItems(false);
            ArmyChooserDialog chooserDialog = ArmyChooserDialog.create(unitsList);
            chooserDialog.listener = new ArmySelectionHandler(this, false);
            chooserDialog.show(getChildFragmentManager(), "choose_army_tag");
        } else if (view.getId() == R.id.attacker_actions
                || view.getId() == R.id.defender_actions) {
            // Both action buttons share one dialog, and the side flag comes from whichever id was
            // clicked.
            boolean isAttacker = view.getId() == R.id.attacker_actions;

            // Each ActionItem pairs a string resource with an integer value from 1 to 6.
            // SimulatorActionHandler receives the dialog's result for this side.
            List<ActionSelectDialog.ActionItem> items = Arrays.asList(new ActionSelectDialog.ActionItem[]{
                    new ActionSelectDialog.ActionItem(R.string.simulator_whole_army, 1),
                    new ActionSelectDialog.ActionItem(R.string.simulator_all_provinces, 2),
                    new ActionSelectDialog.ActionItem(R.string.simulator_provinces, 3),
                    new ActionSelectDialog.ActionItem(R.string.simulator_show_all, 4),
                    new ActionSelectDialog.ActionItem(R.string.simulator_remove_all, 5),
                    new ActionSelectDialog.ActionItem(R.string.simulator_clear_all, 6)});

            ActionSelectDialog dialog = ActionSelectDialog.create(items);
            dialog.listener = new SimulatorActionHandler(this, isAttacker);
            dialog.show(getChildFragmentManager(), "choose_action");
        } else {
            // Any other view id re-enables the view root.
            enableViewRoot();
        }
    }

    /**
     * Rebuilds one side's UnitModel list in place. The list is cleared first, then filled with one
     * UnitModel per UnitsInfo, each paired with its full info by type. If the side has no army or
     * no units, the list is left empty.
     */
    public final void loadArmyUnits(boolean attackerSide) {
        List<UnitModel> models;
        SimulatorEntity.SideInfo sideInfo;
        if (attackerSide) {
            models = getUnitList(isUserAttacker, sidesSwapped);
            models.clear();
            sideInfo = getSideInfo(isUserAttacker, sidesSwapped);
        } else {
            models = getAlternateUnitList(isUserAttacker, sidesSwapped);
            models.clear();
            sideInfo = getAlternateSideInfo(isUserAttacker, sidesSwapped);
        }
        SimulatorEntity.ArmyInfo armyInfo = sideInfo.getArmy();
        if (armyInfo == null) return;

        SimulatorEntity.UnitsInfo[] units = armyInfo.getUnits();
        if (units == null) return;

        for (SimulatorEntity.UnitsInfo unitInfo : units) {
            String type = unitInfo.getType();
            // A type missing from the map gives null full info for that UnitModel.
            SimulatorEntity.UnitsFullInfo fullInfo = getUnitsFullInfoMap().get(type);
            UnitModel model = new UnitModel(unitInfo, fullInfo);
            models.add(model);
        }
    }

    /**
     * Built once and cached. Later changes to the model parameters are not seen until unitsByType
     * is set back to null.
     */
    public final Map<String, SimulatorEntity.UnitsFullInfo> getUnitsFullInfoMap() {
        if (unitsByType == null) {
            unitsByType = new HashMap();

            SimulatorEntity.UnitsFullInfo[] unitsFullInfo = model.getParameters().getUnitsInfo();
            // A null unit info array caches the empty map, so every later call also returns it
            // empty.
            if (unitsFullInfo == null) return unitsByType;

            // If two entries share a type, the later one replaces the earlier.
            for (SimulatorEntity.UnitsFullInfo ui : unitsFullInfo) {
                unitsByType.put(ui.getType(), ui);
            }
        }
        return unitsByType;
    }

    public final void updateAttackerAdapter() {
        if (attackerAdapter == null) {
            // This list gets hideCounts true and a UnitActionHandler. The other list, from
            // updateDefenderAdapter, shows garrison counts and uses UnitListClickListener.
            attackerAdapter = new SelectedUnitsAdapter(getContext(), getUnitList(isUserAttacker, sidesSwapped),
                    true, new UnitActionHandler(this));
            attackerList.setAdapter(attackerAdapter);
        } else {
            // The list is fetched again so the adapter follows the current isUserAttacker and
            // sidesSwapped combination after a swap.
            List<UnitModel> models = getUnitList(isUserAttacker, sidesSwapped);
            attackerAdapter.units = models;
            attackerAdapter.notifyDataSetChanged();
        }
    }

    public final void updateDefenderAdapter() {
        if (defenderAdapter == null) {
            defenderAdapter = new SelectedUnitsAdapter(getContext(), getAlternateUnitList(isUserAttacker, sidesSwapped),
                    false, new UnitListClickListener(this));
            defenderList.setAdapter(defenderAdapter);
        } else {
            List<UnitModel> models = getAlternateUnitList(isUserAttacker, sidesSwapped);
            defenderAdapter.units = models;
            defenderAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds one ChooseArmyItem per unit type in the model parameters. An item is marked selected
     * when the side's current list already holds that type. Membership is tested with contains on
     * a probe UnitModel that has only its type set, so the match rests on UnitModel.equals. A null
     * unit info array gives an empty list.
     */
    public final ArrayList<ChooseArmyItem> buildChooseArmyItems(boolean isAttacker) {
        ArrayList<ChooseArmyItem> items = new ArrayList<>();

        SimulatorEntity.UnitsFullInfo[] unitsFullInfo = model.getParameters().getUnitsInfo();
        if (unitsFullInfo == null) return items;

        for (SimulatorEntity.UnitsFullInfo entity : unitsFullInfo) {
            ChooseArmyItem item = new ChooseArmyItem();
            item.setType(entity.getType());

            String type = entity.getType();
            List<UnitModel> models;

            // The side list is looked up again for each entry, but it is the same list every time
            // through the loop.
            if (isAttacker) {
                models = getUnitList(isUserAttacker, sidesSwapped);
            } else {
                models = getAlternateUnitList(isUserAttacker, sidesSwapped);
            }
            UnitModel model = new UnitModel();
            model.setType(type);
            boolean isSelected = models.contains(model);
            item.setSelected(isSelected);

            items.add(item);
        }
        return items;
    }

    /**
     * Keeps, for each requirement id, the largest value found across all units. For example, units
     * needing {a:3} and {a:5, b:1} give {a:5, b:1}. A null list, or a unit with a null requirement
     * array, adds nothing.
     */
    public static HashMap buildMaxRequirements(ArrayList<UnitModel> units) {
        HashMap requirementsMap = new HashMap();
        if (units == null) return requirementsMap;

        for (UnitModel unitModel : units) {
            SimulatorEntity.UnitRequirement[] requirements = unitModel.getRequirements();
            if (requirements == null) continue;

            for(SimulatorEntity.UnitRequirement r : requirements) {
                String name = r.id;
                int value = r.getValue();
                if(!requirementsMap.containsKey(name)) {
                    requirementsMap.put(name, value);
                } else {
                    // Values go in as boxed Integers, so this cast unboxes the stored value for
                    // the comparison.
                    int existingValue = (int) requirementsMap.get(name);
                    if (existingValue < value) {
                        requirementsMap.put(name, value);
                    }
                }
            }
        }
        return requirementsMap;
    }
}
