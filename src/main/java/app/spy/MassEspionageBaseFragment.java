/*
 * Shared screen for a mass espionage report. It binds the province, resource and total-army views,
 * and builds a footer holding a spy levels view and an infiltrate button. It fills these from the
 * model on each refresh. Subclasses supply the header and footer refresh steps and the actions for
 * name clicks, infiltration and the attacker and defender simulator. A single onClick routes
 * clicks by view id, including unit icons whose tag holds the data shown in an info dialog.
 */
package app.spy;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.ColonTextView;
import org.pelrirel.android.v6.custom.view.IOButton;
import org.pelrirel.android.v6.custom.view.RTLGridLayoutManager;
import org.pelrirel.android.v6.dialog.DialogFactory;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.MassEspionageAbstractEntity;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SpyFooterLevelsView;
import org.pelrirel.android.v6.util.BitmapLoader;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.NumberUtils;
import org.pelrirel.android.v6.util.ViewUtils;

import app.bonus.ZennoVoUnitAdapter;
import app.bonus.SpyUnitInfo;
import app.commandcenter.deployment.RequirementInfoDialog;
import app.map.holdings.HoldingsController;
import app.mvc.model.Presenter;

public abstract class MassEspionageBaseFragment<E extends MassEspionageAbstractEntity, C extends Presenter> extends AbstractView<E, C>
        implements View.OnClickListener, HoldingsController.HoldingsResultListener {

    public ColonTextView nameTitle;
    public TextView name, netPoints, provinceName;
    public View resGroup, simulatorGroup;
    public TextView wood, stone, iron, gold, totalArmyTitle;
    public RecyclerView totalArmyRecycler;
    public SpyFooterLevelsView footerLevelsView;
    public ZennoVoUnitAdapter totalArmyAdapter;

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    @Override
    public final int getViewId() {
        return R.layout.mass_espionage_player;
    }

    @Override
    public void onChildLayoutReady(View rootView) {
        controller.setUpdateListener(this);
        nameTitle = rootView.findViewById(R.id.name_title);

        name = rootView.findViewById(R.id.name);

        netPoints = rootView.findViewById(R.id.net_points);

        provinceName = rootView.findViewById(R.id.province_name);

        resGroup = rootView.findViewById(R.id.res_group);
        wood = rootView.findViewById(R.id.wood);
        stone = rootView.findViewById(R.id.stone);
        iron = rootView.findViewById(R.id.iron);
        gold = rootView.findViewById(R.id.gold);

        totalArmyTitle = rootView.findViewById(R.id.total_army_title);
        totalArmyRecycler = rootView.findViewById(R.id.total_army_recycler);
        // Nested scrolling is off, so the grid does not scroll on its own inside the enclosing
        // scroll view.
        totalArmyRecycler.setNestedScrollingEnabled(false);

        // Four columns, vertical orientation, not reversed.
        RTLGridLayoutManager layoutMgr = new RTLGridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, false);
        totalArmyRecycler.setLayoutManager(layoutMgr);
        totalArmyAdapter = new ZennoVoUnitAdapter(this);
        totalArmyRecycler.setAdapter(totalArmyAdapter);

        simulatorGroup = rootView.findViewById(R.id.simulator_group);

        IOButton simAttacker = rootView.findViewById(R.id.sim_attacker);
        simAttacker.setOnClickListener(this);

        IOButton simDefender = rootView.findViewById(R.id.sim_defender);
        simDefender.setOnClickListener(this);

        // The base view's footer divider has all four margins set to zero before the custom footer
        // is added.
        View footerTopDivider = baseViewFooter.findViewById(R.id.footer_top_divider);
        ViewUtils.updateMargins(footerTopDivider, 0, 0, 0, 0);

        // The footer is a vertical, centered column: the levels view on top, and the infiltrate
        // button below it with a top margin from dimen dp7.
        footerLevelsView = new SpyFooterLevelsView(getActivity());
        footerLevelsView.initView(getActivity());
        footerLevelsView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        IOButton infiltrate = new IOButton(getActivity());
        infiltrate.setText(R.string.mass_spy_report_infiltrate);
        // Matched in onClick to start the infiltration
        infiltrate.setId(772);
        infiltrate.setBackgroundResource(R.drawable.button_default_selector_small);
        infiltrate.setOnClickListener(this);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, getResources().getDimensionPixelSize(R.dimen.dp7), 0, 0);
        infiltrate.setLayoutParams(lp);

        LinearLayout ll = new LinearLayout(getActivity());
        ll.setOrientation(LinearLayout.VERTICAL);
        ll.setGravity(Gravity.CENTER);
        ll.addView(footerLevelsView);
        ll.addView(infiltrate);
        addFooterView(ll);
        showFooter();
    }

    @Override
    public final void onRefreshUi() {
        // Refresh order is header, province, resources, army grid, the subclass footer step, then
        // the footer levels.
        refreshHeader();

        provinceName.setText(model.getProvinceName());

        MassEspionageAbstractEntity.Resources res = model.getResources();
        // With no resources the whole resource group is hidden.
        if (res != null) {
            resGroup.setVisibility(View.VISIBLE);
            this.wood.setText(NumberUtils.formatAbbreviated(res.getWood()));
            this.stone.setText(NumberUtils.formatAbbreviated(res.getStone()));
            this.iron.setText(NumberUtils.formatAbbreviated(res.getIron()));
            this.gold.setText(NumberUtils.formatAbbreviated(res.getGold()));
        } else {
            resGroup.setVisibility(View.GONE);
        }

        MassEspionageAbstractEntity.TotalArmyItem[] totalArmy = model.getTotalArmy();
        // A null or empty army hides both the title and the grid. Otherwise the adapter's units
        // array is replaced and the whole grid is redrawn.
        if (totalArmy != null && totalArmy.length > 0) {
            totalArmyTitle.setVisibility(View.VISIBLE);
            totalArmyRecycler.setVisibility(View.VISIBLE);
            totalArmyAdapter.units = totalArmy;
            totalArmyAdapter.notifyDataSetChanged();
        } else {
            totalArmyTitle.setVisibility(View.GONE);
            totalArmyRecycler.setVisibility(View.GONE);
        }

        refreshFooter();

        // The levels come from the model's spy, counter-espionage and target level values.
        footerLevelsView.setLevels(
                model.getSpyLevel(),
                model.getCounterEspionageLevel(),
                model.getTargetLevel());
    }

    /**
     * refreshHeader and refreshFooter run inside onRefreshUi; the other three hooks are called
     * from onClick.
     */
    public abstract void refreshHeader();

    public abstract void refreshFooter();

    public abstract void onNameClick();

    public abstract void onInfiltrateClick();

    public abstract void onSimulate(boolean isAttacker);

    @Override
    public final void onClick(View v) {
        // Input is disabled before dispatch. Only the unit-icon branch re-enables it within this
        // method; every other path returns with the layout still disabled.
        disableLayout();
        disableLayout();
        if (v.getId() == 772) {
            onInfiltrateClick();
        } else if (v.getId() == R.id.unit_image) {
            // The clicked icon must carry a SpyUnitInfo as its tag, or the cast throws.
            SpyUnitInfo tag = (SpyUnitInfo) v.getTag();
            playSoundFx();
            Bundle b = new Bundle();
            b.putInt("layout_r_id", R.layout.base_info_dialog);
            String type = tag.getType();
            getActivity();
            b.putParcelable("item_icon_red_id", BitmapLoader.getUnitBitmap(type, false));
            b.putString("title_txt", tag.getName());
            b.putString("item_desc", tag.getDescription());
            // Each value is formatted with the "%s" pattern through LocaleManager before being
            // stored under the dialog's keys.
            b.putString("item_unit_dialog_attack", LocaleManager.formatLocalized(
                    "%s", tag.getRank()));
            b.putString("item_unit_dialog_hit_points", LocaleManager.formatLocalized(
                    "%s", tag.getUpkeep()));
            b.putString("item_unit_dialog_speed", LocaleManager.formatLocalized(
                    "%s", tag.getAttackPower()));
            b.putString("item_unit_dialog_carrying_capacity", LocaleManager.formatLocalized(
                    "%s", tag.getCapacity()));
            b.putString("item_unit_dialog_pillage_strength", LocaleManager.formatLocalized(
                    "%s", tag.getDefensePower()));
            b.putString("item_unit_dialog_upkeep", LocaleManager.formatLocalized(
                    "%s", tag.getSpeed()));

            // No listener is passed here; the dismiss listener added next calls enableViewRoot
            // when the dialog closes.
            RequirementInfoDialog dlg = DialogFactory.createDialog(
                    RequirementInfoDialog.class,
                    b,
                    null
            );

            dlg.addDismissListener(new MassEspionageDismissListener(this));
            dlg.show(getFragmentManager(), "dialog");

            // show does not block, so the view root and layout are re-enabled as soon as the
            // dialog is scheduled.
            enableViewRoot();
            enableLayout();
        } else if (v.getId() == R.id.name) {
            onNameClick();
        } else if (v.getId() == R.id.sim_attacker) {
            onSimulate(true);
        } else if (v.getId() == R.id.sim_defender) {
            onSimulate(false);
        }
    }

    @Override
    public final String getTitle() {
        return getStringRes(R.string.mass_spy_report_player_title);
    }
}
