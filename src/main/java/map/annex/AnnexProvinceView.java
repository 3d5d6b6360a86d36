/*
 * Builds the province annex screen from values that subclasses supply through the abstract
 * getters. onChildLayoutReady looks up the views once, and onRefreshUi must run after it because
 * it uses those fields. A refresh shows or hides the special-resource header, sets the terrain
 * text and binds the bonus list. It then writes the wood, iron, stone and gold costs, comparing
 * each one with the player's matching stock. A cost the player cannot cover is drawn in red and
 * disables confirmButton. This class never assigns confirmButton, so a subclass must set it before
 * any refresh in which a cost is unaffordable.
 */
package map.annex;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.adapter.GenericArrayAdapter;
import app.ui.adapter.Selectable;

import annexmodel.AnnexCost;

import app.apiclient.internal.TerrainModifierViewBinder;

import controllers.BaseBodyController;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexProvinceEntity;
import org.pelrirel.android.v6.util.IconResources;

/**
 * This type renders the terrain, bonuses and resource costs of a province annex.
 *
 * @param <S> The entity type used by this view to render its contents.
 * @param <C> The controller type with which this view is registered.
 */
public abstract class AnnexProvinceView<S extends org.pelrirel.android.v6.mvc.entity.BaseEntity, C extends BaseBodyController> extends org.pelrirel.android.v6.mvc.view.AbstractView<S, C> {

    public android.view.View specialResourceLayout;
    public android.widget.TextView terrainDescription;
    public android.widget.ListView bonusesList;
    public org.pelrirel.android.v6.custom.view.IOButton confirmButton;

    public android.widget.TextView woodCount;
    public android.widget.TextView ironCount;
    public android.widget.TextView stoneCount;
    public android.widget.TextView goldCount;

    /**
     * Formats the number with the shared NumberUtils.wholeFormat before showing it, so all four
     * cost rows use the same number format.
     */
    public static void setResourceText(android.widget.TextView tv, int value, int color) {
        tv.setText(org.pelrirel.android.v6.util.NumberUtils.wholeFormat.format(Integer.valueOf(value)));
        tv.setTextColor(color);
    }

    @Override
    public void onChildLayoutReady(View root) {
        // Only the header container is kept as a field; its name, description and icon children
        // are looked up inside it on each refresh.
        specialResourceLayout = root.findViewById(org.pelrirel.android.v6.R.id.special_resource_layout);
        terrainDescription = (android.widget.TextView) root.findViewById(org.pelrirel.android.v6.R.id.terrain_description);
        bonusesList = (android.widget.ListView) root.findViewById(org.pelrirel.android.v6.R.id.terrain_bonuses_list);

        woodCount = (android.widget.TextView) root.findViewById(org.pelrirel.android.v6.R.id.wood_count);
        ironCount = (android.widget.TextView) root.findViewById(org.pelrirel.android.v6.R.id.iron_count);
        stoneCount = (android.widget.TextView) root.findViewById(org.pelrirel.android.v6.R.id.stone_count);
        goldCount = (android.widget.TextView) root.findViewById(org.pelrirel.android.v6.R.id.gold_count);
    }

    @Override
    public void onRefreshUi() {
        // Special Resource header
        if (!hasSpecialResource()) {
            // GONE also removes the header's space from the layout, so the terrain text moves up
            // when there is no special resource.
            specialResourceLayout.setVisibility(View.GONE);
        } else {
            specialResourceLayout.setVisibility(View.VISIBLE);
            ((TextView) specialResourceLayout.findViewById(R.id.special_resource_name)).setText(getSpecialResourceName());
            ((TextView) specialResourceLayout.findViewById(R.id.special_resource_description)).setText(getSpecialResourceDescription());
            ((ImageView) specialResourceLayout.findViewById(R.id.resource_img)).setImageResource(IconResources.getSpecialResourceIcon(getSpecialResourceIconId()));
        }

        terrainDescription.setText(getTerrainDescription());

        // A new adapter is built on every refresh from the current getBonuses() array, using the
        // same row binder the terrain chooser uses for modifiers.
        GenericArrayAdapter<Selectable> adapter = new GenericArrayAdapter<Selectable>(getActivity(), new TerrainModifierViewBinder(getActivity()), getBonuses());

        bonusesList.setAdapter(adapter);

        final AnnexCost stats = getProvinceStats();
        // Without cost data the method stops here, and the four count fields keep whatever text
        // they held before.
        if (stats == null) {
            return;
        }

        // A null resource object means there is nothing to compare, so every cost is drawn in the
        // default color and the button is left as it is.
        final AnnexProvinceEntity.Resources resources = getPlayerResources();
        int defColor = getResources().getColor(org.pelrirel.android.v6.R.color.TextColorInDefaultBackground);
        int red = getResources().getColor(org.pelrirel.android.v6.R.color.TextColorRed);

        int value = stats.getWood();
        int color;
        // The check is a strict less-than, so an equal stock is affordable. For example, a wood
        // cost of 300 against 250 owned turns red and disables the button, while 300 owned stays
        // in the default color. Each check can only disable the button; this method never enables
        // it again.
        if (resources != null && resources.getWood() < value) {
            confirmButton.setEnabled(false);
            color = red;
        } else {
            color = defColor;
        }
        setResourceText(woodCount, value, color);

        value = stats.getIron();
        if (resources != null && resources.getIron() < value) {
            confirmButton.setEnabled(false);
            color = red;
        } else {
            color = defColor;
        }
        setResourceText(ironCount, value, color);

        value = stats.getStone();
        if (resources != null && resources.getStone() < value) {
            confirmButton.setEnabled(false);
            color = red;
        } else {
            color = defColor;
        }
        setResourceText(stoneCount, value, color);

        value = stats.getGold();
        if (resources != null && resources.getGold() < value) {
            confirmButton.setEnabled(false);
            color = red;
        } else {
            color = defColor;
        }
        setResourceText(goldCount, value, color);
    }

    /**
     * Subclasses supply every value shown on the screen; getProvinceStats may return null to skip
     * the cost rows.
     */
    public abstract Selectable[] getBonuses();
    public abstract int getSpecialResourceIconId();
    public abstract String getSpecialResourceName();
    public abstract String getSpecialResourceDescription();
    public abstract String getTerrainDescription();
    public abstract boolean hasSpecialResource();
    public abstract AnnexCost getProvinceStats();
    public abstract AnnexProvinceEntity.Resources getPlayerResources();
}
