/*
 * Shows one alliance member's name and army units in a three-column grid, and opens a unit detail
 * dialog when a unit is tapped. onChildLayoutReady must run before onRefreshUi, because
 * onRefreshUi writes to the views it looks up. onRefreshUi turns the model's army items into the
 * grid's adapter and reorders them for right-to-left locales. The inner ArmyItemAdapter builds
 * each cell and tags each real unit with its item, so onItemClick can read the item back from the
 * tapped view. Blank padding items become invisible cells.
 */
package app.alliance.screens;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import app.ui.adapter.GenericArrayAdapter;
import app.ui.adapter.ViewFactory;
import membercontrollers.ArmiesController;
import app.mvc.view.TabChildFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.ExpandableHeightGridView;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.alliance.members.AllianceMemberAmiesEntity;
import org.pelrirel.android.v6.mvc.view.barracks.UnitInfoDialog;
import org.pelrirel.android.v6.mvc.view.commandcenter.campaign.UnitView;
import org.pelrirel.android.v6.util.BitmapLoader;
import org.pelrirel.android.v6.util.LocaleManager;

public class AllianceMemberArmiesGridView extends TabChildFragment<AllianceMemberAmiesEntity, ArmiesController> implements
        AdapterView.OnItemClickListener {

    public TextView userNameView;
    public ExpandableHeightGridView armyGrid;

    @Override
    public final void onChildLayoutReady(View view) {
        userNameView = (TextView) view.findViewById(R.id.member_army_user_name);
        armyGrid = (ExpandableHeightGridView) view.findViewById(R.id.member_army_grid);
        armyGrid.setOnItemClickListener(this);
        TextView emptyArmyView = (TextView) view.findViewById(R.id.members_army_empty_view);
        // The grid shows this view in place of its cells when the adapter has no items, as when
        // the model holds no army units.
        armyGrid.setEmptyView(emptyArmyView);
    }

    @Override
    public final void onRefreshUi() {
        userNameView.setText(model.getUserName());
        getContext();
        ViewFactory armyItemAdapterFactory = new ArmyItemAdapter();
        AllianceMemberAmiesEntity.ArmyItem[] original = model.getArmyItems();
        // updated stays the model's own array unless the right-to-left branch below replaces it.
        // Null and empty arrays skip that branch and reach the adapter unchanged.
        AllianceMemberAmiesEntity.ArmyItem[] updated = original;
        if (LocaleManager.isRtl && original != null && original.length > 0) {
            // Pad to full rows of three, then reverse each row for right-to-left layouts
            List<AllianceMemberAmiesEntity.ArmyItem> units = Arrays.asList(original);
            List<AllianceMemberAmiesEntity.ArmyItem> rtlUnits = new ArrayList<AllianceMemberAmiesEntity.ArmyItem>();
            List<AllianceMemberAmiesEntity.ArmyItem> temp = new ArrayList<AllianceMemberAmiesEntity.ArmyItem>(units);
            // Blank items are appended until the count is a multiple of three, so every row is
            // full: 5 items gain one, 4 items gain two and 6 items gain none.
            int emptyUnits = temp.size() % 3;
            while (emptyUnits != 0) {
                temp.add(new AllianceMemberAmiesEntity.ArmyItem());
                emptyUnits = temp.size() % 3;
            }
            int i = 0;
            // i walks forward, and at every third position the inner loop steps back three times,
            // copying that row in reverse. With a,b,c,d,e padded to a,b,c,d,e,X, the result is
            // c,b,a,X,e,d, so each row reads from the right.
            while (i < temp.size()) {
                int currentPosition = i + 1;
                if (currentPosition % 3 == 0) {
                    for (int j = 0; j < 3; j++) {
                        rtlUnits.add(temp.get(i));
                        --i;
                    }
                }
                // The inner loop leaves i one before the row it copied. Resetting i to
                // currentPosition starts the next pass at the following row, which also ends the
                // loop after the last row.
                i = currentPosition;
            }
            updated = rtlUnits.toArray(new AllianceMemberAmiesEntity.ArmyItem[rtlUnits.size()]);
        }

        GenericArrayAdapter<AllianceMemberAmiesEntity.ArmyItem> adapter = new GenericArrayAdapter<AllianceMemberAmiesEntity.ArmyItem>(
                getActivity(), armyItemAdapterFactory, updated);
        armyGrid.setAdapter(adapter);
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    @Override
    public final int getViewId() {
        return R.layout.view_alliance_members_armies;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tag is set by ArmyItemAdapter only for cells whose item has a unit type. Blank
        // padding cells are made invisible.
        AllianceMemberAmiesEntity.ArmyItem armyItem = (AllianceMemberAmiesEntity.ArmyItem) view.getTag();
        // Every value the dialog shows travels in this bundle under a string key.
        // base_info_dialog's id is stored under layout_r_id.
        Bundle param = androidx.browser.trusted.IntBundles.withInt(R.layout.base_info_dialog, "layout_r_id");
        param.putString("title_txt", armyItem.name);

        String type = armyItem.getType();
        getActivity();
        Bitmap bitmap = BitmapLoader.getUnitBitmap(type, false);
        // copy with true returns a new mutable bitmap, so the bundle holds its own instance rather
        // than the one returned by the loader.
        param.putParcelable("item_icon_red_id", bitmap.copy(bitmap.getConfig(), true));
        param.putString("item_desc", armyItem.description);

        // Each unit stat goes through formatLocalized with a plain %s pattern and is stored as a
        // string.
        String formattedAttack = LocaleManager.formatLocalized("%s", armyItem.attack);
        param.putString("item_unit_dialog_attack", formattedAttack);

        String formattedHitPoints = LocaleManager.formatLocalized("%s", armyItem.hitPoints);
        param.putString("item_unit_dialog_hit_points", formattedHitPoints);

        String formattedSpeed = LocaleManager.formatLocalized("%s", armyItem.speed);
        param.putString("item_unit_dialog_speed", formattedSpeed);

        String formattedCarryingCapacity = LocaleManager.formatLocalized("%s", armyItem.carryingCapacity);
        param.putString("item_unit_dialog_carrying_capacity", formattedCarryingCapacity);

        String formattedPillageStrength = LocaleManager.formatLocalized("%s", armyItem.pillageStrength);
        param.putString("item_unit_dialog_pillage_strength", formattedPillageStrength);

        String formattedUpkeep = LocaleManager.formatLocalized("%s", armyItem.upkeep);
        param.putString("item_unit_dialog_upkeep", formattedUpkeep);

        DialogFragment unitInfoDialog = DialogFactory.createDialog(UnitInfoDialog.class, param, null);
        // The dialog is shown through the fragment manager under the tag dialog.
        unitInfoDialog.show(getFragmentManager(), "dialog");
    }

    /**
     * GenericArrayAdapter uses this to build one grid cell per army item. onRefreshUi creates a
     * new instance on each refresh.
     */
    public final class ArmyItemAdapter implements ViewFactory {

        public final Bitmap dummyIcon;

        public ArmyItemAdapter() {
            super();
            // The placeholder icon is loaded once per adapter, and every blank cell made by this
            // adapter shares it.
            dummyIcon = BitmapLoader.getUnitBitmap("ks", false);
        }

        @Override
        public final View inflate(LayoutInflater inflater, int layoutResId, Object item, View recycledView, ViewGroup parent) {
            AllianceMemberAmiesEntity.ArmyItem army = (AllianceMemberAmiesEntity.ArmyItem) item;
            UnitView itemView = (UnitView) recycledView;
            // A recycled cell is reused, and one of the branches below overwrites its content and
            // visibility.
            if (itemView == null) {
                itemView = new UnitView(getActivity(), null);
            }
            // A null type and an empty type both mark a padding item, and a null type is set to
            // the empty string. INVISIBLE rather than GONE keeps the cell's space, so the cells
            // after it stay in their columns.
            if (army.getType() == null || army.getType().equals("")) {
                army.type = "";
                itemView.setDummy(dummyIcon);
                itemView.setVisibility(View.INVISIBLE);
            } else {
                itemView.setView(army);
                itemView.setTag(army);
                itemView.setVisibility(View.VISIBLE);
            }
            return itemView;
        }
    }
}
