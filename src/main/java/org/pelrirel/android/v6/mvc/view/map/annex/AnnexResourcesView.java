/*
 * A base screen that describes a province for annexation: an optional special resource, the
 * terrain text, a list of terrain bonuses, and four cost counters for wood, iron, stone and gold.
 * Subclasses supply every value through the abstract getters. onChildLayoutReady binds the widgets
 * and must run before onRefreshUi, which fills them. Each cost that exceeds the player's current
 * amount is drawn in red and disables actionButton.
 */
package org.pelrirel.android.v6.mvc.view.map.annex;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.adapter.Labeled;
import org.pelrirel.android.v6.custom.adapter.ModifierListAdapter;
import org.pelrirel.android.v6.custom.adapter.ViewProviderAdapter;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexProvinceEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.ResourceAmounts;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.IconResources;
import org.pelrirel.android.v6.util.NumberFormatter;

public abstract class AnnexResourcesView<S extends BaseEntity, C extends Controller> extends AbstractView<S, C> {
    /**
     * This field is not assigned in this class. It must be set before onRefreshUi whenever a cost
     * can exceed the current resources, because that is when it gets disabled.
     */
    public Button actionButton;
    private TextView goldCount;
    private TextView ironCount;
    private ListView bonusesList;
    private View specialResourceLayout;
    private TextView stoneCount;
    private TextView terrainDescription;
    private TextView woodCount;

    @Override
    public void onChildLayoutReady(View view) {
        this.specialResourceLayout = view.findViewById(R.id.special_resource_layout);
        this.terrainDescription = (TextView) view.findViewById(R.id.terrain_description);
        this.bonusesList = (ListView) view.findViewById(R.id.terrain_bonuses_list);
        this.woodCount = (TextView) view.findViewById(R.id.wood_count);
        this.ironCount = (TextView) view.findViewById(R.id.iron_count);
        this.stoneCount = (TextView) view.findViewById(R.id.stone_count);
        this.goldCount = (TextView) view.findViewById(R.id.gold_count);
    }

    @Override
    public void onRefreshUi() {
        // GONE removes the special-resource block from the layout entirely, instead of leaving an
        // empty gap.
        if (!isSpecialResourceAvailable()) {
            this.specialResourceLayout.setVisibility(View.GONE);
        } else {
            this.specialResourceLayout.setVisibility(View.VISIBLE);
            ((TextView) this.specialResourceLayout.findViewById(R.id.special_resource_name)).setText(getSpecialResourceName());
            ((TextView) this.specialResourceLayout.findViewById(R.id.special_resource_description)).setText(updateSettlementInfo());
            ((ImageView) this.specialResourceLayout.findViewById(R.id.resource_img)).setImageResource(IconResources.getSpecialResourceIcon(getSpecialResourceImageType()));
        }
        this.terrainDescription.setText(getTerrainDescription());
        // A new adapter is built on every refresh, so the bonus list always reflects the latest
        // getTerrainBonuses result.
        this.bonusesList.setAdapter(new ViewProviderAdapter(getActivity(),
                new ModifierListAdapter(getActivity()), getTerrainBonuses()));
        ResourceAmounts annexCosts = getAnnexCosts();
        // When costs are null, all four counters keep whatever text and color they had before.
        if (annexCosts != null) {
            // costs the player cannot afford are shown in red and disable the action
            AnnexProvinceEntity.Resources currentResources = getCurrentResources();
            int colorInDefaultBackground = getResources().getColor(R.color.TextColorInDefaultBackground);
            int colorRed = getResources().getColor(R.color.TextColorRed);
            int resourceCost = annexCosts.getWood();
            int woodResourceColor = colorInDefaultBackground;
            // The comparison is strict. For example, wood 80 against cost 100 turns the counter
            // red and disables the button, while wood 100 against cost 100 keeps the default
            // color.
            if (currentResources != null && currentResources.wood < resourceCost) {
                woodResourceColor = colorRed;
                // Nothing in this class enables the button again, so a later refresh with enough
                // resources does not enable it.
                this.actionButton.setEnabled(false);
            }
            setResourceValue(this.woodCount, resourceCost, woodResourceColor);
            int resourceCost2 = annexCosts.getIron();
            int ironResourceColor = colorInDefaultBackground;
            if (currentResources != null && currentResources.iron < resourceCost2) {
                ironResourceColor = colorRed;
                this.actionButton.setEnabled(false);
            }
            setResourceValue(this.ironCount, resourceCost2, ironResourceColor);
            int resourceCost3 = annexCosts.getStone();
            int stoneResourceColor = colorInDefaultBackground;
            if (currentResources != null && currentResources.stone < resourceCost3) {
                stoneResourceColor = colorRed;
                this.actionButton.setEnabled(false);
            }
            setResourceValue(this.stoneCount, resourceCost3, stoneResourceColor);
            int resourceCost4 = annexCosts.getGold();
            int goldResourceColor = colorInDefaultBackground;
            if (currentResources != null && currentResources.gold < resourceCost4) {
                goldResourceColor = colorRed;
                this.actionButton.setEnabled(false);
            }
            setResourceValue(this.goldCount, resourceCost4, goldResourceColor);
        }
    }

    /**
     * The number is formatted through NumberFormatter before the given color is applied.
     */
    private static void setResourceValue(TextView textView, int value, int color) {
        String text = NumberFormatter.formatObject(Integer.valueOf(value));
        textView.setText(text);
        textView.setTextColor(color);
    }

    public abstract boolean isSpecialResourceAvailable();

    public abstract String getSpecialResourceName();

    public abstract String updateSettlementInfo();

    public abstract int getSpecialResourceImageType();

    public abstract String getTerrainDescription();

    public abstract Labeled[] getTerrainBonuses();

    public abstract ResourceAmounts getAnnexCosts();

    public abstract AnnexProvinceEntity.Resources getCurrentResources();
}
