/*
 * Shows one battle report as two side-by-side columns, one for the attacking side and one for the
 * defending side, each with a name, morale, unit grid and resource losses. onChildLayoutReady
 * builds the optional simulate footer, caches the column views and creates the unit click
 * listener. onRefreshUi then reads the model and fills both columns through bindMorale, bindUnits
 * and bindLosses. All of these use getSideColor, so the winning side is green and the losing side
 * red. Tapping a unit image in a UnitsAdapter grid goes through the shared listener, which opens a
 * unit info dialog.
 */
package org.pelrirel.android.v6.mvc.view.rallenex;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.image.RecycleAwareBitmapDrawable;
import org.pelrirel.android.v6.custom.view.ExpandableHeightGridView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.TwoColumnsLayout;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.controller.commandcenter2.SimulatorReportController;
import org.pelrirel.android.v6.mvc.entity.rallenex.RalleNexArmiesEntity;
import org.pelrirel.android.v6.mvc.entity.rallenex.common.MoraleStats;
import org.pelrirel.android.v6.mvc.view.barracks.UnitInfoDialog;
import org.pelrirel.android.v6.mvc.view.dialog.TabFragment;
import org.pelrirel.android.v6.util.ImageUtil;
import org.pelrirel.android.v6.util.LanguageUtils;
import org.pelrirel.android.v6.util.NumberFormatter;

/**
 * Tab showing both armies of a report; it reads the model's winner flag, names, morale, units,
 * losses and fortress values.
 */
public class RalleNexArmiesView
        extends
        TabFragment<RalleNexArmiesEntity, SimulatorReportController>
        implements View.OnClickListener {

    private TextView attackerName;
    private TextView defenderName;
    private ViewGroup attackerMorale;
    private ViewGroup defenderMorale;
    private ViewGroup attackerArmy;
    private ViewGroup defenderArmy;
    private ViewGroup attackerLosses;
    private ViewGroup defenderLosses;
    private TextView fortressHitPoints;
    /**
     * Created in onChildLayoutReady; bindUnits passes its current value to each new UnitsAdapter,
     * and the adapter ignores taps while it is null.
     */
    private UnitClickListener unitClickListener;

    @Override
    public final boolean isSettlementView() {
        return false;
    }

    @Override
    public final int getViewId() {
        return R.layout.view_military_report_armies;
    }

    @Override
    public final void onChildLayoutReady(View view) {
        super.onChildLayoutReady(view);
        List<View> views = new ArrayList<View>();
        // The simulate option depends on the parent fragment's simulationAdded flag; with no
        // parent fragment the button is not offered.
        RalleNexView firstParent = (RalleNexView) getParentFragment();
        boolean simulated = firstParent != null
                && firstParent.simulationAdded;
        if (simulated && !isInTutorial) {
            Button simulatorButton = new IOButton(getActivity());
            simulatorButton.setText(R.string.simulate);
            // Id 3 is the value onClick switches on to start the simulation, so both must change
            // together.
            simulatorButton.setId(3);
            simulatorButton.setOnClickListener(this);
            views.add(simulatorButton);
        }
        // The simulate button is the only candidate footer view, so the footer is shown only in a
        // simulated report outside the tutorial.
        if (views.size() > 0) {
            TwoColumnsLayout twoColumnsLayout = new TwoColumnsLayout(
                    getActivity());
            twoColumnsLayout.setViews(views);
            addFooterView(twoColumnsLayout);
            showFooter();
        } else {
            hideFooter();
        }

        attackerName = (TextView) view.findViewById(R.id.attacker_name);
        defenderName = (TextView) view.findViewById(R.id.defender_name);
        attackerMorale = (ViewGroup) view.findViewById(R.id.attacker_moral);
        defenderMorale = (ViewGroup) view.findViewById(R.id.defender_moral);
        attackerArmy = (ViewGroup) view.findViewById(R.id.attacker_army);
        defenderArmy = (ViewGroup) view.findViewById(R.id.defender_army);
        attackerLosses = (ViewGroup) view.findViewById(R.id.attacker_losses);
        defenderLosses = (ViewGroup) view.findViewById(R.id.defender_losses);
        unitClickListener = new UnitClickListener() {
            @Override
            public void onUnitClick(
                    RalleNexArmiesEntity.ArmiesItem.Army.Unit unit) {
                // Bundle keys are the ones the base info dialog layout reads; each stat is turned
                // into a string with the "%s" format.
                Bundle params = new Bundle();
                params.putInt("layout_r_id",
                        R.layout.base_info_dialog);
                params.putString("title_txt", unit.name);
                String imageUrl = unit.type;
                Bitmap bitmap = ImageUtil.getUnitImg(getActivity(),
                        imageUrl, false);
                // The dialog gets a mutable copy made with Bitmap.copy, not the bitmap instance
                // ImageUtil returned.
                params.putParcelable("item_icon_red_id", bitmap.copy(
                        bitmap.getConfig(), true));

                params.putString("item_desc", unit.description);
                params.putString("item_unit_dialog_attack",
                        LanguageUtils.formatText("%s", unit.attack));
                params.putString("item_unit_dialog_hit_points",
                        LanguageUtils.formatText("%s", unit.hitPoints));
                params.putString("item_unit_dialog_speed",
                        LanguageUtils.formatText("%s", unit.speed));
                params.putString("item_unit_dialog_carrying_capacity",
                        LanguageUtils.formatText("%s",
                                unit.carryingCapacity));
                params.putString("item_unit_dialog_pillage_strength",
                        LanguageUtils.formatText("%s",
                                unit.pillageStrength));
                params.putString("item_unit_dialog_upkeep",
                        LanguageUtils.formatText("%s", unit.upkeep));

                DialogFactory
                        .createDialog(UnitInfoDialog.class,
                                params, null)
                        .show(getFragmentManager(), "dialog");
            }
        };

        fortressHitPoints = (TextView) view
                .findViewById(R.id.fortress_hitpoints);
    }
    @Override
    public void onRewardTaken() {
        // Creates params if absent, so the flag below can be stored before the reward handling is
        // passed up.
        if (params == null) {
            params = new Bundle();
        }
        params.putBoolean("arg_open_village_on_refresh", true);
        super.onRewardTaken();
    }

    @Override
    public final void onRefreshUi() {
        // On an error model the whole container is emptied and nothing is bound, so the column
        // views are left unfilled.
        if (hasErrorMessage(model)) {
            viewContainer.removeAllViews();
        } else {
            String attackerNameText = String.format("%s %s",
                    getString(R.string.military_report_attacker), model.attacker.name);
            attackerName.setText(attackerNameText);
            // Name colors are mutually exclusive: with the winner flag true the attacking name is
            // green and the defending name red, otherwise the reverse.
            int attackerColor = model.isAttackerWinner ? R.color.TextColorGreen
                    : R.color.TextColorRed;
            attackerName.setTextColor(getResources().getColor(attackerColor));

            String defenderNameText = String.format("%s %s",
                    getString(R.string.military_report_defender),
                    model.defender.name);
            defenderName.setText(defenderNameText);
            int defenderColor = model.isAttackerWinner ? R.color.TextColorRed
                    : R.color.TextColorGreen;
            defenderName.setTextColor(getResources().getColor(defenderColor));

            bindMorale(attackerMorale, model.attacker.morale, true);
            bindMorale(defenderMorale, model.defender.morale, false);

            bindUnits(attackerArmy, model.attacker.army, true);
            bindUnits(defenderArmy, model.defender.army, false);

            bindLosses(attackerLosses, model.attacker, true);
            bindLosses(defenderLosses, model.defender, false);

            // The fortress line appears only for a positive hit point value; zero or a negative
            // value hides it with GONE, so it takes no space.
            if (model.fortressHitPoints > 0) {
                fortressHitPoints.setVisibility(View.VISIBLE);
                String fortressHpStr = getString(
                        R.string.military_report_fortress_hit_points,
                        String.valueOf(model.fortressLevel),
                        String.valueOf(model.fortressHitPoints));
                fortressHitPoints.setText(fortressHpStr);
            } else {
                fortressHitPoints.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Fills the wood and iron loss fields only when the side, its army and its losses all exist;
     * otherwise the fields keep their previous text.
     */
    private void bindLosses(ViewGroup lossesGroup,
                            RalleNexArmiesEntity.ArmiesItem armiesItem, boolean isAttacker) {
        if (armiesItem != null
                && armiesItem.army != null
                && armiesItem.army.losses != null) {

            TextView woodAmount = (TextView) lossesGroup
                    .findViewById(R.id.losses_wood);
            woodAmount.setText(NumberFormatter
                    .formatObject(armiesItem.army.losses.wood));

            TextView ironAmount = (TextView) lossesGroup
                    .findViewById(R.id.losses_iron);
            ironAmount.setText(NumberFormatter
                    .formatObject(armiesItem.army.losses.iron));
        }
        // The color strip is set even when the losses are absent, so the side color still shows.
        int deciderId = getSideColor(isAttacker);

        View colorHolder = lossesGroup.findViewById(R.id.color_holder);
        colorHolder.setBackgroundColor(getResources().getColor(deciderId));
    }

    private void bindUnits(ViewGroup unitsContainer,
                           RalleNexArmiesEntity.ArmiesItem.Army army, boolean isAttacker) {
        ExpandableHeightGridView armyGrid = (ExpandableHeightGridView) unitsContainer
                .findViewById(R.id.army_grid);

        // A missing army, a null unit array or an empty one hides the grid entirely instead of
        // showing an empty grid.
        if (army != null && army.units != null && army.units.length > 0) {
            armyGrid.setVisibility(View.VISIBLE);
            // A new adapter is built on every refresh, taking the unit listener as it stands at
            // that moment.
            armyGrid.setAdapter(new UnitsAdapter(getContext(),
                    army.units, unitClickListener));
            int overlayColor = getSideColor(isAttacker);
            armyGrid.setBackgroundColor(getResources().getColor(overlayColor));
        } else {
            armyGrid.setVisibility(View.GONE);
        }
    }

    /**
     * Maps a side to its RalleNex color: e.g. winner flag true gives green for the attacking side
     * and red for the defending side, and false swaps them.
     */
    private int getSideColor(boolean isAttacker) {
        int decider;
        if (isAttacker) {
            decider = model.isAttackerWinner ? R.color.RalleNexGreen
                    : R.color.RalleNexRed;
        } else {
            decider = model.isAttackerWinner ? R.color.RalleNexRed
                    : R.color.RalleNexGreen;
        }
        return decider;
    }

    /**
     * Both morale values are cast to MoraleStats; each is shown as lost over starting value with
     * the lost part in red.
     */
    private void bindMorale(ViewGroup moraleGroup,
                            RalleNexArmiesEntity.ArmiesItem.Morale morale, boolean isAttacker) {
        TextView moraleField = (TextView) moraleGroup
                .findViewById(R.id.field_amount);
        TextView moraleSiege = (TextView) moraleGroup
                .findViewById(R.id.siege_amount);
        ViewGroup colorHolder = (ViewGroup) moraleGroup
                .findViewById(R.id.color_holder);
        int colorId = getSideColor(isAttacker);
        colorHolder.setBackgroundColor(getResources().getColor(colorId));
        moraleField.setText(formatMorale((MoraleStats) morale.fieldBattle));
        moraleSiege.setText(formatMorale((MoraleStats) morale.fortressSiege));
    }

    /**
     * Lost morale is negated before formatting, so it shows as a loss; e.g. lost 12 and start 100
     * give "-12 / 100" if the formatter writes -12 as "-12". Only the first lost.length()
     * characters, here "-12", get the red span.
     */
    private SpannableString formatMorale(MoraleStats moralData) {
        String lost = NumberFormatter.formatObject(moralData.getLost() * -1);
        String start = NumberFormatter.formatObject(moralData.getStart());
        String text = String.format("%s / %s", lost, start);
        SpannableString coloredText = new SpannableString(text);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources()
                .getColor(R.color.TextColorRed));
        coloredText.setSpan(colorSpan, 0, lost.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return coloredText;
    }

    @Override
    public void onClick(View v) {
        playSoundFx();
        int id = v.getId();
        switch (id) {
            case 3:
                // For a report that is already a simulation result, the button closes the view
                // when idle instead of loading another simulation.
                if (params.containsKey("simulation_battle")) {
                    closeViewIfIdle();
                    return;
                }
                // The report id for the simulation comes from the fragment arguments under
                // "military_report_id".
                int ralleNexId = params
                        .getInt("military_report_id");
                controller.loadSimulatorReport(ralleNexId);
                break;
        }
    }

    private interface UnitClickListener {
        void onUnitClick(
                RalleNexArmiesEntity.ArmiesItem.Army.Unit unit);
    }

    /**
     * Grid adapter for one army's units; each cell shows the unit image, the lost count in red
     * followed by " /", and the starting count.
     */
    private static final class UnitsAdapter extends BaseAdapter {

        private RalleNexArmiesEntity.ArmiesItem.Army.UnitsItem[] units;

        private LayoutInflater inflater;

        private UnitClickListener clickListener;

        public UnitsAdapter(Context context,
                            RalleNexArmiesEntity.ArmiesItem.Army.UnitsItem[] armyUnits,
                            UnitClickListener imageClicked) {
            this.units = armyUnits;
            this.inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            this.clickListener = imageClicked;
        }

        @Override
        public final int getCount() {
            // A null array counts as empty, so the grid shows no cells.
            return units == null ? 0 : units.length;
        }

        @Override
        public final Object getItem(int position) {
            return units[position];
        }

        @Override
        public final long getItemId(int position) {
            // All rows return the same id, so ids cannot tell units apart.
            return 0;
        }

        @Override
        public final View getView(int position, View convertView,
                                  ViewGroup parent) {
            View view = convertView;
            // Inflates only when there is no recycled view; a reused view is rebound field by
            // field below.
            if (view == null) {
                view = inflater.inflate(R.layout.military_report_army_item, parent,
                        false);
            }

            // Captured as final so the click listener for this cell opens this unit even after the
            // view is recycled.
            final RalleNexArmiesEntity.ArmiesItem.Army.UnitsItem item = units[position];
            ImageView unit = (ImageView) view.findViewById(R.id.unit_image);
            String url = item.unit.type;
            Bitmap bitmap = ImageUtil.getUnitImg(parent.getContext(), url,
                    false);
            unit.setImageDrawable(new RecycleAwareBitmapDrawable(bitmap));

            TextView lostTv = (TextView) view.findViewById(R.id.lost);
            // Same format as morale: e.g. lost 5 shows as "-5 /" with "-5" red, and the starting
            // count goes in a separate view.
            String lost = NumberFormatter.formatObject(item.lost * -1);
            String lostUnits = String.format("%s /", lost);
            SpannableString coloredText = new SpannableString(lostUnits);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(parent
                    .getResources().getColor(R.color.TextColorRed));
            coloredText.setSpan(colorSpan, 0, lost.length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            lostTv.setText(coloredText);

            TextView startCount = (TextView) view
                    .findViewById(R.id.starting_count);
            startCount.setText(NumberFormatter.formatObject(item.start));

            // A new listener is set on each bind, replacing the one from the view's earlier
            // position.
            unit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onUnitClick(item.unit);
                    }
                }
            });
            return view;
        }
    }

}
