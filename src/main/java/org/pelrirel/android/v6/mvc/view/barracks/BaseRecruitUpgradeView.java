/*
 * Base for barracks screens that list unit groups with their units. onRefreshUi rebuilds the whole
 * list: it shows available wood and iron, then inflates one block per group. Each block shows
 * vacancies, units per training and free training slots, turning zero counts red, and gets one row
 * per unit from the subclass's createUnitView. Subclasses fill prices with setResourceAmount and
 * open unit details with showUnitInfoDialog. A flag stops a second info dialog while one is open.
 * onRefresh either closes the view or re-navigates to the barrack named in params.
 */
package org.pelrirel.android.v6.mvc.view.barracks;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.questnavigation.QuestNavigationHelper;
import org.pelrirel.android.v6.dialog.ConfigurableDialog;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.dialog.ItemRequirementsDialog;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.barracks.BarracksRecruitController;
import org.pelrirel.android.v6.mvc.controller.barracks.BarracksUpgradeController;
import org.pelrirel.android.v6.mvc.entity.barracks.BarracksRecruitUpgradeEntity;
import org.pelrirel.android.v6.mvc.entity.barracks.UnitInfo;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.DisplayUtils;
import org.pelrirel.android.v6.util.LanguageUtils;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.ViewUtils;

public abstract class BaseRecruitUpgradeView<UGI extends BarracksRecruitUpgradeEntity.BarracksRecruitUpgradeUnitGroup.BarracksRecruitUpgradeUnitGroupItem, E extends BarracksRecruitUpgradeEntity, C extends Controller>
        extends AbstractView<E, C> implements ItemRequirementsDialog.RequirementClickListener,
        UnitInfoDialog.OnUnitInfoDialogDismissListener {
    /**
     * The view is passed to the info dialog as a Serializable dismiss listener; widget fields are
     * transient so they are not serialized.
     */
    private static final long serialVersionUID = 4598900587242641276L;
    private transient LinearLayout recruitMainLayout;
    private transient TextView woodAmount;
    private transient TextView ironAmount;
    protected transient ScrollView scrollView;
    /**
     * Set when the info dialog opens and cleared by onUnitInfoDismissed.
     */
    private boolean isUnitInfoDialogShown;

    @Override
    public final int getViewId() {
        return R.layout.view_barracks_recruit_main;
    }

    /**
     * Binds the widgets that onRefreshUi fills, so it must run first.
     */
    @Override
    public void onChildLayoutReady(View layout) {
        recruitMainLayout = (LinearLayout) layout
                .findViewById(R.id.recruit_main);
        woodAmount = (TextView) layout.findViewById(R.id.woodAmount);
        ironAmount = (TextView) layout.findViewById(R.id.ironAmount);
        scrollView = (ScrollView) layout
                .findViewById(R.id.barracks_recruit_scrollview);
    }

    @Override
    protected final boolean isStateTransitionEnabled() {
        return false;
    }

    @SuppressLint("NewApi")
    @Override
    public final void onRefreshUi() {
        // On low density screens the scroll view drops its ABOVE rule
        if (DisplayUtils.getDensityBucket() < 3) {
            // Before API 17 RelativeLayout has no removeRule, so the ABOVE rule is cleared by
            // setting its anchor to 0.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) scrollView
                    .getLayoutParams();
            boolean versionAboveJBMR1 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
            if (versionAboveJBMR1) {
                params.removeRule(RelativeLayout.ABOVE);
            } else {
                params.addRule(RelativeLayout.ABOVE, 0);
            }
        }

        // Available Resources
        long available = model.getAvailableResources().getWood();
        String amount = NumberFormatter.formatObject(Long.valueOf(available));
        woodAmount.setText(amount);
        available = model.getAvailableResources().getIron();
        amount = NumberFormatter.formatObject(Long.valueOf(available));
        ironAmount.setText(amount);

        // Cleared first so each refresh replaces the groups instead of appending to them.
        recruitMainLayout.removeAllViews();
        BarracksRecruitUpgradeEntity.BarracksRecruitUpgradeUnitGroup[] unitGroups = model.getUnitGroups();
        if (unitGroups != null) {
            for (BarracksRecruitUpgradeEntity.BarracksRecruitUpgradeUnitGroup unitGroup : unitGroups) {
                ViewGroup groupLayout = (ViewGroup) LayoutInflater.from(getActivity()).inflate(
                        R.layout.view_barracks_unit_group, recruitMainLayout, false);

                // Unit vacancies
                int vacancies = unitGroup.getAvailableUnits();
                // Vacancies read as free/max, e.g. 0 of 50 shows "0/50", and a zero turns the
                // value and its label red.
                String formatText = LanguageUtils.formatText("%s/%s",
                        NumberFormatter.formatObject(Integer.valueOf(vacancies)),
                        NumberFormatter.formatObject(Integer.valueOf(unitGroup.getMaxUnits())));
                TextView tv = (TextView) groupLayout.findViewById(R.id.unit_vacancies);
                tv.setText(formatText);
                if (vacancies == 0) {
                    ViewUtils.setTextColorRes(getResources(), tv, R.color.TextColorRed);
                    TextView tv2 = (TextView) groupLayout.findViewById(R.id.unit_vacancies_label);
                    ViewUtils.setTextColorRes(getResources(), tv2, R.color.TextColorRed);
                }

                // Number of units per group
                String unitsPerTraining = NumberFormatter.formatObject(Integer.valueOf(unitGroup.getUnitsPerTraining()));
                tv = (TextView) groupLayout.findViewById(R.id.units_per_group);
                tv.setText(unitsPerTraining);

                // Slots available
                int availableTrainings = unitGroup.getAvailableTrainings();
                // Training slots read as free/max, e.g. "3/5"; zero free slots turns the value and
                // its label red.
                String availableGroups = String.format("%s/%s",
                        NumberFormatter.formatObject(Integer.valueOf(availableTrainings)),
                        NumberFormatter.formatObject(Integer.valueOf(unitGroup.getMaxTrainings())));
                tv = (TextView) groupLayout.findViewById(R.id.available_groups);
                tv.setText(availableGroups);
                if (availableTrainings == 0) {
                    ViewUtils.setTextColorRes(getResources(), tv, R.color.TextColorRed);
                    TextView tv2 = (TextView) groupLayout.findViewById(R.id.available_groups_label);
                    ViewUtils.setTextColorRes(getResources(), tv2, R.color.TextColorRed);
                }

                BarracksRecruitUpgradeEntity.BarracksRecruitUpgradeUnitGroup.BarracksRecruitUpgradeUnitGroupItem[] units = unitGroup.getUnits();
                for (BarracksRecruitUpgradeEntity.BarracksRecruitUpgradeUnitGroup.BarracksRecruitUpgradeUnitGroupItem unit : units) {
                    // The item is cast to the subclass's UGI type unchecked, so the group items
                    // must be of that type.
                    View unitView = createUnitView(groupLayout, (UGI) unit, unitGroup);
                    groupLayout.addView(unitView);
                }
                recruitMainLayout.addView(groupLayout);
            }
        }
    }

    /**
     * Writes the formatted amount into the text view with the given id. When charge is false the
     * text turns red; the colour is never set back here.
     */
    protected final void setResourceAmount(ViewGroup container, long resAmount, boolean charge, int textViewId) {
        View unit_price_wood = container.findViewById(textViewId);
        TextView price_text_view = (TextView) unit_price_wood;
        if (!charge) {
            ViewUtils.setTextColorRes(getResources(), price_text_view, R.color.TextColorRed);
        }
        String resourceAmount = NumberFormatter.formatObject(Long.valueOf(resAmount));
        price_text_view.setText(resourceAmount);
    }

    protected final void showUnitInfoDialog(Bitmap unitIcon,
                                            UnitInfo selectedUnit) {
        // Ignores repeat taps while an info dialog from this view is still open.
        if (!isUnitInfoDialogShown) {
            playSoundFx();
            Bundle args = new Bundle();
            args.putInt("layout_r_id", R.layout.base_info_dialog);
            args.putParcelable("item_icon_red_id", unitIcon);
            args.putString("title_txt", selectedUnit.getName());
            args.putString("item_desc", selectedUnit.getDescription());
            args.putSerializable("item_reqs", selectedUnit.getRequirements());
            args.putString(
                    "item_unit_dialog_attack",
                    LanguageUtils.formatText("%s",
                            new Object[]{selectedUnit.getAttack()}));
            args.putString(
                    "item_unit_dialog_hit_points",
                    LanguageUtils.formatText("%s",
                            new Object[]{selectedUnit.getHitPoints()}));
            args.putString("item_unit_dialog_speed",
                    LanguageUtils.formatText("%s",
                            new Object[]{selectedUnit.getSpeed()}));
            args.putString(
                    "item_unit_dialog_carrying_capacity",
                    LanguageUtils.formatText("%s", new Object[]{selectedUnit
                            .getCarryingCapacity()}));
            args.putString(
                    "item_unit_dialog_pillage_strength",
                    LanguageUtils.formatText("%s", new Object[]{selectedUnit
                            .getPillageStrength()}));
            args.putString("item_unit_dialog_upkeep",
                    LanguageUtils.formatText("%s",
                            new Object[]{selectedUnit.getUpkeep()}));
            // Lets the dialog call onUnitInfoDismissed, which clears the open flag.
            args.putSerializable("arg_on_dismiss_listener", this);
            UnitInfoDialog dialogFragment = DialogFactory
                    .createDialog(UnitInfoDialog.class, args, null);
            // Requirement taps inside the dialog are reported back to this view.
            dialogFragment
                    .setButtonListener((ItemRequirementsDialog.RequirementClickListener) this);
            FragmentManager fm = getFragmentManager();
            dialogFragment
                    .addCloseListener(new ConfigurableDialog.CloseListener() {
                        @Override
                        public final void onClose() {
                            onTabStarted();
                        }
                    });
            dialogFragment.show(fm, "unit_info_dialog");
            // The flag is set only after show, and only onUnitInfoDismissed clears it.
            isUnitInfoDialogShown = true;
        }
    }

    protected abstract View createUnitView(ViewGroup parent, UGI item, BarracksRecruitUpgradeEntity.BarracksRecruitUpgradeUnitGroup unitGroup);

    /**
     * Takes away the quest navigation arrows that point at the units.
     */
    protected final void clearHighlights() {
        QuestNavigationHelper.dismissArrowDialog(getActivity(), navHelper);
    }

    /**
     * Plays the click sound of a tapped unit.
     */
    protected final void onUnitClicked() {
        playSoundFx();
    }

    @Override
    public final void onUnitInfoDismissed() {
        isUnitInfoDialogShown = false;
    }

    @Override
    public final void onRefresh(Bundle bundle) {
        super.onRefresh(bundle);
        // Assumes a non-null bundle. A refresh coming from the training view closes this view via
        // closeViewIfIdle.
        if (bundle.containsKey("from_barracks_training_view")) {
            super.closeViewIfIdle();
        } else {
            // Re-navigation needs both barrack_id and barrack_type in the params. Type 1 goes
            // through the recruit controller, type 4 through the upgrade controller, and any other
            // type does nothing. The cast must match this view's actual controller.
            boolean refreshForUpgrade = params != null
                    && params.containsKey("barrack_id")
                    && params.containsKey("barrack_type");
            if (refreshForUpgrade) {
                int barrackType = params.getInt("barrack_type");
                int barrackId = params.getInt("barrack_id");
                if (barrackType == 1) {
                    BarracksRecruitController recruitController = (BarracksRecruitController) controller;
                    recruitController.navigateToRecruit(barrackId);
                } else if (barrackType == 4) {
                    BarracksUpgradeController upgradeController = (BarracksUpgradeController) controller;
                    upgradeController.navigateToUpgrade(barrackId);
                }
            }
        }
    }
}
