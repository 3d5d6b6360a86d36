/*
 * Shows one list row per holding from the model. Each row has the holding's free population and up
 * to three resource blocks (wood, iron, stone), and each block shows a worker count against
 * capacity, a colored income modifier, and its own hire and dismiss buttons. Footer buttons act on
 * all holdings at once for one resource, or request the optimal distribution. Every click goes
 * through the one onClick, which switches on the view id. Row buttons share one id across all
 * rows, so each carries a ResourceActionTag with the holding id, resource type and "max" or "min"
 * that onClick passes to the controller.
 */
package org.pelrirel.android.v6.mvc.view.allresources;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.resources.AllProvincesResourcesController;
import org.pelrirel.android.v6.mvc.entity.resources.ResourceStock;
import org.pelrirel.android.v6.mvc.entity.resources.ResourcesAllProvincesEntity;
import org.pelrirel.android.v6.mvc.view.dialog.TabContentFragment;
import org.pelrirel.android.v6.util.LanguageUtils;
import org.pelrirel.android.v6.util.NumberFormatter;
import org.pelrirel.android.v6.util.NameUtils;

public class AllResourcesView extends TabContentFragment implements View.OnClickListener {
    @Override
    public Object[] loadItems() {
        // The model is cast to ResourcesAllProvincesEntity, and each element of holdings becomes
        // one item handed to bindItemView as itemData.
        return ((ResourcesAllProvincesEntity) model).holdings;
    }

    @Override
    public int getLayoutResForViewType(int dataIndex) {
        // Every item uses the same row layout, whatever dataIndex is.
        return R.layout.component_all_resources_listitem;
    }

    @Override
    public int getFooterLayoutRes() {
        return R.layout.component_all_resources_footer;
    }

    @Override
    public void onViewSetup(View rootView) {
        // All six footer buttons share this view as their listener, and onClick tells them apart
        // by id. If an id is absent from rootView, findViewById returns null and the
        // setOnClickListener call throws.
        ImageButton hireWoodButton = ((ImageButton) rootView.findViewById(R.id.all_res_footer_wood_hire));
        hireWoodButton.setOnClickListener(this);
        ImageButton dismissWoodButton = ((ImageButton) rootView.findViewById(R.id.all_res_footer_wood_dismiss));
        dismissWoodButton.setOnClickListener(this);
        ImageButton hireIronButton = ((ImageButton) rootView.findViewById(R.id.all_res_footer_iron_hire));
        hireIronButton.setOnClickListener(this);
        ImageButton dismissIronButton = ((ImageButton) rootView.findViewById(R.id.all_res_footer_iron_dismiss));
        dismissIronButton.setOnClickListener(this);
        ImageButton hireStoneButton = ((ImageButton) rootView.findViewById(R.id.all_res_footer_stone_hire));
        hireStoneButton.setOnClickListener(this);
        ImageButton dismissStoneButton = ((ImageButton) rootView.findViewById(R.id.all_res_footer_stone_dismiss));
        dismissStoneButton.setOnClickListener(this);
    }

    @Override
    public void bindItemView(View rootView, int index, Object itemData) {
        ResourcesAllProvincesEntity.HoldingsItem holdingsItem = (ResourcesAllProvincesEntity.HoldingsItem) itemData;
        TextView title = (TextView) rootView.findViewById(R.id.province_name);
        // The title joins the localized holding-type name with the holding number; for a type name
        // "N" and number 3 it reads "N 3".
        title.setText(LanguageUtils.formatText("%s %d", getStringRes(NameUtils.getHoldingName(holdingsItem.type)), holdingsItem.number));

        ((TextView) rootView.findViewById(R.id.population_lbl)).setText(getString(R.string.population));
        ((TextView) rootView.findViewById(R.id.population_count)).setText(NumberFormatter.formatObject(holdingsItem.freePopulation));

        ResourcesAllProvincesEntity.HoldingsItem.Resources resources = holdingsItem.resources;

        // A resource block is filled only when the holding has that resource; a null resource
        // leaves its container untouched here rather than hidden.
        if (resources.wood != null) {
            View woodContainer = rootView.findViewById(R.id.all_res_container_wood);
            setResourceIcon(woodContainer, R.drawable.img_res_wood);
            setupHireButton(woodContainer, holdingsItem, resources.wood);
            setWorkerCapacity(woodContainer, resources.wood.workerCount, resources.wood.capacity);
            setupDismissButton(woodContainer, holdingsItem, resources.wood);
            setModifierView(woodContainer, resources.wood.incomeModifier);
        }
        if (resources.iron != null) {
            View ironContainer = rootView.findViewById(R.id.all_res_container_iron);
            setResourceIcon(ironContainer, R.drawable.img_res_iron);
            setupHireButton(ironContainer, holdingsItem, resources.iron);
            setWorkerCapacity(ironContainer, resources.iron.workerCount, resources.iron.capacity);
            setupDismissButton(ironContainer, holdingsItem, resources.iron);
            setModifierView(ironContainer, resources.iron.incomeModifier);
        }
        if (resources.stone != null) {
            View stoneContainer = rootView.findViewById(R.id.all_res_container_stone);
            setResourceIcon(stoneContainer, R.drawable.img_res_stone);
            setupHireButton(stoneContainer, holdingsItem, resources.stone);
            setWorkerCapacity(stoneContainer, resources.stone.workerCount, resources.stone.capacity);
            setupDismissButton(stoneContainer, holdingsItem, resources.stone);
            setModifierView(stoneContainer, resources.stone.incomeModifier);
        }
    }

    @Override
    public void onChildLayoutReady(View rootView) {
        super.onChildLayoutReady(rootView);
        Button optimalButton = ((Button) rootView.findViewById(R.id.all_res_footer_optimal_button));
        optimalButton.setText(getString(R.string.optimal));
        optimalButton.setOnClickListener(this);
    }

    private void setResourceIcon(View resourceContainer, int resId) {
        ImageView resIcon = (ImageView) resourceContainer.findViewById(R.id.all_res_resource_icon);
        resIcon.setImageResource(resId);
    }

    private static void setWorkerCapacity(View resourceContainer, int workerCount, int capacity) {
        TextView capacityView = (TextView) resourceContainer.findViewById(R.id.all_res_capacity);
        // For 4 workers and capacity 10 this gives "4 / 10", each number passed through
        // NumberFormatter.
        String capacityText = String.format("%s / %s", NumberFormatter.formatObject(workerCount), NumberFormatter.formatObject(capacity));
        capacityView.setText(capacityText);
    }

    private void setModifierView(View resourceContainer, int incomeModifier) {
        TextView modifierView = (TextView) resourceContainer.findViewById(R.id.all_res_modifier);
        // Zero stays black with no sign. A negative value turns red, and its minus comes from %d
        // itself. A positive value turns green with an explicit plus. So 15 gives "+15%", -5 gives
        // "-5%" and 0 gives "0%"; %% is a literal percent sign.
        int color = R.color.TextColorBlack;
        String sign = "%d%%";
        if (incomeModifier < 0) {
            color = R.color.TextColorRed;
        } else if (incomeModifier > 0) {
            color = R.color.TextColorGreen;
            sign = "+%d%%";
        }
        modifierView.setTextColor(getResources().getColor(color));
        String formattedText = LanguageUtils.formatText(sign, incomeModifier);
        modifierView.setText(formattedText);
    }

    private void setupHireButton(View resourceContainer, ResourcesAllProvincesEntity.HoldingsItem holdingsItem, ResourceStock resourceStock) {
        ImageButton hireButton = (ImageButton) resourceContainer.findViewById(R.id.all_res_hire_button);
        // Hire is enabled only when the stock is not full, has a non-zero capacity, the holding
        // has free population, and the holding is not in riot; capacity 10 with 10 workers
        // disables it.
        boolean enableButton = resourceStock.getCapacity() != resourceStock.getWorkerCount() &&
                resourceStock.getCapacity() != 0 && holdingsItem.freePopulation != 0 && !holdingsItem.isInRiot;
        hireButton.setEnabled(enableButton);
        // The same button id is reused in every row, so this tag is what tells onClick which
        // holding and resource the click is for, with "max" as the action type.
        ResourceActionTag hireTag = new ResourceActionTag(holdingsItem.id, resourceStock.getResourceType(), "max");
        hireButton.setTag(hireTag);
        hireButton.setOnClickListener(this);
    }

    private void setupDismissButton(View resourceContainer, ResourcesAllProvincesEntity.HoldingsItem holdingsItem, ResourceStock resourceStock) {
        ImageButton dismissButton = (ImageButton) resourceContainer.findViewById(R.id.all_res_dismiss_button);
        // Dismiss needs only at least one worker and no riot; capacity and free population play no
        // part.
        boolean enableButton = resourceStock.getWorkerCount()!= 0 && !holdingsItem.isInRiot;
        dismissButton.setEnabled(enableButton);
        ResourceActionTag dismissTag = new ResourceActionTag(holdingsItem.id, resourceStock.getResourceType(), "min");
        dismissButton.setTag(dismissTag);
        dismissButton.setOnClickListener(this);
    }

    @Override
    public boolean isSettlementView() {
        return false;
    }

    @Override
    public void onClick(View v) {
        // The sound plays for every click before dispatch, even for an id the switch does not
        // match.
        playSoundFx();
        ResourceActionTag tag;
        switch (v.getId()) {
            case R.id.all_res_footer_wood_hire:
                ((AllProvincesResourcesController) controller).hireAll("wood", "max");
                break;
            case R.id.all_res_footer_wood_dismiss:
                ((AllProvincesResourcesController) controller).hireAll("wood", "min");
                break;
            case R.id.all_res_footer_iron_hire:
                ((AllProvincesResourcesController) controller).hireAll("iron", "max");
                break;
            case R.id.all_res_footer_iron_dismiss:
                ((AllProvincesResourcesController) controller).hireAll("iron", "min");
                break;
            case R.id.all_res_footer_stone_hire:
                ((AllProvincesResourcesController) controller).hireAll("stone", "max");
                break;
            case R.id.all_res_footer_stone_dismiss:
                ((AllProvincesResourcesController) controller).hireAll("stone", "min");
                break;
            case R.id.all_res_footer_optimal_button:
                ((AllProvincesResourcesController) controller).hireOptimal();
                break;
            // Both row buttons fall through to the same call; only the tag's actionType ("max" or
            // "min") separates hire from dismiss.
            case R.id.all_res_hire_button:
            case R.id.all_res_dismiss_button:
                tag = (ResourceActionTag) v.getTag();
                ((AllProvincesResourcesController) controller).hireAllInHolding(tag.holdingId, tag.resourceType, tag.actionType);
                break;
        }
    }

    /**
     * Carries the three arguments for hireAllInHolding. setupHireButton and setupDismissButton
     * attach it to a row button, and onClick reads it back.
     */
    private final class ResourceActionTag {
        int holdingId;
        String resourceType, actionType;

        public ResourceActionTag(int holdingId, String resourceType, String actionType) {
            this.holdingId = holdingId;
            this.resourceType = resourceType;
            this.actionType = actionType;
        }
    }


}
