/*
 * Renders one list row per holding with its free population and, for each of wood, iron and stone
 * that the holding has, a capacity line, an income modifier and hire and dismiss buttons. Each row
 * button carries a ResourceActionTag with the holding id, resource type and a "max" or "min" mode.
 * onClick reads that tag and calls hireAll on a fresh async service whose ResourcesCallback
 * reports to the presenter's callback. The footer buttons apply one mode to a whole resource type
 * through ResourcesPresenter.applyResourceAction, and the optimal button requests hireOptimal.
 * Rows come from the model cast to ResourcesAllProvincesEntity, so model must hold that entity
 * before loadItems runs.
 */
package app.kingdom.resources;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.internal.firebase_auth_api.NameLookups;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.resources.ResourcesAllProvincesEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.ServiceCallbackTarget;
import org.pelrirel.android.v6.mvc.service.resources.ResourcesAllProvincesAsyncService;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.NumberUtils;

import app.mvc.model.BasePresenter;
import app.quests.ResourcesCallback;
import resourcecontrol.ResourcesPresenter;
import org.pelrirel.android.v6.mvc.entity.resources.ResourceStock;
import app.mvc.view.BaseTabChild;

public class AllResourcesFragment extends BaseTabChild implements View.OnClickListener {

    /**
     * Each number goes through NumberUtils.wholeFormat and the two are joined with " / ". Note the
     * argument order of current, view, max; bindItemView passes the resource's capacity as max.
     */
    public static void showCapacity(int current, View v, int max) {
        TextView tvCapacity = (TextView) v.findViewById(R.id.all_res_capacity);
        tvCapacity.setText(NumberUtils.wholeFormat.format(current) + " / " +
                NumberUtils.wholeFormat.format(max));
    }

    /**
     * Dismissing is disabled when the current count is 0 or the holding is homeless. The tag and
     * listener are set whatever the enabled state, and the tag's mode is "min".
     */
    public final void setupDismissButton(View v, final ResourcesAllProvincesEntity.HoldingsItem holdingsItem, ResourceStock resourceModel) {
        ImageButton button = (ImageButton) v.findViewById(R.id.all_res_dismiss_button);
        if (resourceModel.getCurrent() == 0 || holdingsItem.isHomeless()) {
            button.setEnabled(false);
        } else {
            button.setEnabled(true);
        }
        // ResourceActionTag is an inner, non-static class, so each instance is created through
        // this fragment instance.
        ResourceActionTag dismissTag = new ResourceActionTag(holdingsItem.id, resourceModel.getType(), "min");
        button.setTag(dismissTag);
        button.setOnClickListener(this);
    }
    
    /**
     * A negative modifier is shown in red, a positive one in green and zero in black. Only
     * positive values get an explicit "+": 15 gives "+15%", -10 gives "-10%" because %d prints the
     * minus sign, and 0 gives "0%".
     */
    public final void showModifier(int modifier, View v) {
        TextView resModifier = (TextView) v.findViewById(R.id.all_res_modifier);
        final int colorResId;
        if (modifier < 0) {
            colorResId = R.color.TextColorRed;
        } else if (modifier > 0) {
            colorResId = R.color.TextColorGreen;
        } else {
            colorResId = R.color.TextColorBlack;
        }
        resModifier.setTextColor(getResources().getColor(colorResId));
        String formatString;
        if (modifier > 0) {
            formatString = "+%d%%";
        } else {
            formatString = "%d%%";
        }
        String text = LocaleManager.formatLocalized(formatString, modifier);
        resModifier.setText(text);
    }

    /**
     * Hiring is disabled when current already equals max, when max is 0, when the holding has no
     * free population, or when it is homeless. For example, current 40 with max 40 is disabled,
     * and current 10 with max 40 but free population 0 is also disabled. The tag's mode is "max".
     */
    public final void setupHireButton(View v, final ResourcesAllProvincesEntity.HoldingsItem holdingsItem, ResourceStock resourceModel) {
        ImageButton button = (ImageButton) v.findViewById(R.id.all_res_hire_button);
        if (resourceModel.getMax() == resourceModel.getCurrent() || 0 == resourceModel.getMax() || holdingsItem.getFreePopulation() == 0 || holdingsItem.isHomeless()) {
            button.setEnabled(false);
        } else {
            button.setEnabled(true);
        }
        ResourceActionTag hireTag = new ResourceActionTag(holdingsItem.id, resourceModel.getType(), "max");
        button.setTag(hireTag);
        button.setOnClickListener(this);
    }
    
    @Override
    public final boolean shouldHandleBack() {
        return false;
    }
    
    @Override
    public final int getLayoutResForViewType(int viewType) {
        return R.layout.component_all_resources_listitem;
    }
    
    @Override
    public final Object[] loadItems() {
        return ((ResourcesAllProvincesEntity)model).getItems();
    }
    
    @Override
    public final void onViewSetup(View view) {
        ImageButton btn = (ImageButton) view.findViewById(R.id.all_res_footer_wood_hire);
        btn.setOnClickListener(this);
        btn = (ImageButton) view.findViewById(R.id.all_res_footer_wood_dismiss);
        btn.setOnClickListener(this);
        btn = (ImageButton) view.findViewById(R.id.all_res_footer_iron_hire);
        btn.setOnClickListener(this);
        btn = (ImageButton) view.findViewById(R.id.all_res_footer_iron_dismiss);
        btn.setOnClickListener(this);
        btn = (ImageButton) view.findViewById(R.id.all_res_footer_stone_hire);
        btn.setOnClickListener(this);
        btn = (ImageButton) view.findViewById(R.id.all_res_footer_stone_dismiss);
        btn.setOnClickListener(this);
    }
    
    @Override
    public final void bindItemView(View layout, int itemPosition, Object item) {
        final ResourcesAllProvincesEntity.HoldingsItem holdingsItem = (ResourcesAllProvincesEntity.HoldingsItem) item;
        TextView tvProvinceName = (TextView) layout.findViewById(R.id.province_name);
        String provinceName = getStringRes(NameLookups.holdingNameRes(holdingsItem.type));
        String levelString = LocaleManager.formatLocalized("%s %d", provinceName, holdingsItem.getNumber());
        tvProvinceName.setText(levelString);
        TextView tvPopulationLabel = (TextView) layout.findViewById(R.id.population_lbl);
        tvPopulationLabel.setText(getString(R.string.population));
        TextView tvPopulationCount = (TextView) layout.findViewById(R.id.population_count);
        String populationCount = NumberUtils.wholeFormat.format(holdingsItem.getFreePopulation());
        tvPopulationCount.setText(populationCount);
        
        ResourcesAllProvincesEntity.HoldingsItem.Resources resources = holdingsItem.resources;
    
        ResourcesAllProvincesEntity.HoldingsItem.Resources.Wood wood = resources.wood;
        if (wood != null) {
            View resourceView = layout.findViewById(R.id.all_res_container_wood);
            ImageView imageView = (ImageView) resourceView.findViewById(R.id.all_res_resource_icon);
            imageView.setImageResource(R.drawable.img_res_wood);
        
            // Each helper gets the resource's container view rather than the row, because the
            // icon, capacity, modifier and button ids repeat inside all three containers. Scoping
            // the lookup to the container picks this resource's copy.
            setupHireButton(resourceView, holdingsItem, wood);
            showCapacity(wood.getCurrent(), resourceView, wood.getCapacity());
            setupDismissButton(resourceView, holdingsItem, wood);
            showModifier(wood.getIncomeModifier(), resourceView);
        }
    
        ResourcesAllProvincesEntity.HoldingsItem.Resources.Iron iron = resources.iron;
        if (iron != null) {
            View resourceView = layout.findViewById(R.id.all_res_container_iron);
            ImageView imageView = (ImageView) resourceView.findViewById(R.id.all_res_resource_icon);
            imageView.setImageResource(R.drawable.img_res_iron);
        
            setupHireButton(resourceView, holdingsItem, iron);
            showCapacity(iron.getCurrent(), resourceView, iron.getCapacity());
            setupDismissButton(resourceView, holdingsItem, iron);
            showModifier(iron.getIncomeModifier(), resourceView);
        }
    
        ResourcesAllProvincesEntity.HoldingsItem.Resources.Stone stone = resources.stone;
        if (stone != null) {
            View resourceView = layout.findViewById(R.id.all_res_container_stone);
            ImageView imageView = (ImageView) resourceView.findViewById(R.id.all_res_resource_icon);
            imageView.setImageResource(R.drawable.img_res_stone);
        
            setupHireButton(resourceView, holdingsItem, stone);
            showCapacity(stone.getCurrent(), resourceView, stone.getCapacity());
            setupDismissButton(resourceView, holdingsItem, stone);
            showModifier(stone.getIncomeModifier(), resourceView);
        }
    }
    
    @Override
    public final void onChildLayoutReady(View v) {
        super.onChildLayoutReady(v);
        Button btn = (Button) v.findViewById(R.id.all_res_footer_optimal_button);
        btn.setText(getString(R.string.optimal));
        btn.setOnClickListener(this);
    }
    
    @Override
    public final int getFooterLayoutRes() {
        return R.layout.component_all_resources_footer;
    }
    
    @Override
    public final void onClick(View view) {
        playSoundFx();
        if (view.getId() == R.id.all_res_hire_button || view.getId() == R.id.all_res_dismiss_button) {
            // The tag was set by setupHireButton or setupDismissButton, so its mode is "max" for
            // hire and "min" for dismiss.
            ResourceActionTag tag = (ResourceActionTag) view.getTag();
            BasePresenter presenter = (ResourcesPresenter) this.controller;
            // A new async service is created for each click. Its ResourcesCallback wraps the
            // presenter's callback, so the result goes back to the presenter.
            AsyncServiceFactory.createAsyncService(ResourcesAllProvincesAsyncService.class,
                    new ResourcesCallback(ServiceCallbackTarget.of(presenter.callback))).hireAll(tag.id, tag.type, tag.mode);
        } else if (view.getId() == R.id.all_res_footer_wood_hire) {
            ((ResourcesPresenter) this.controller).applyResourceAction("wood", "max");
        } else if (view.getId() == R.id.all_res_footer_wood_dismiss) {
            ((ResourcesPresenter) this.controller).applyResourceAction("wood", "min");
        } else if (view.getId() == R.id.all_res_footer_iron_hire) {
            ((ResourcesPresenter) this.controller).applyResourceAction("iron", "max");
        } else if (view.getId() == R.id.all_res_footer_iron_dismiss) {
            ((ResourcesPresenter) this.controller).applyResourceAction("iron", "min");
        } else if (view.getId() == R.id.all_res_footer_stone_hire) {
            ((ResourcesPresenter) this.controller).applyResourceAction("stone", "max");
        } else if (view.getId() == R.id.all_res_footer_stone_dismiss) {
            ((ResourcesPresenter) this.controller).applyResourceAction("stone", "min");
        } else if (view.getId() == R.id.all_res_footer_optimal_button) {
            // The optimal request sends no holding or resource; hireOptimal takes no arguments.
            BasePresenter presenter = (ResourcesPresenter) this.controller;
            AsyncServiceFactory.createAsyncService(ResourcesAllProvincesAsyncService.class,
                    new ResourcesCallback(ServiceCallbackTarget.of(presenter.callback))).hireOptimal();
        }
    }
    
    // Holding id, resource type and hire mode carried by a hire or dismiss button
    public final class ResourceActionTag {
        /**
         * Id of the holding the button's row belongs to.
         */
        public final int id;
        public final String type;
        /**
         * Either "max" for hire or "min" for dismiss, the same strings the footer buttons pass to
         * applyResourceAction.
         */
        public final String mode;
        
        public ResourceActionTag(int id, String type, String mode) {
            this.id = id;
            this.type = type;
            this.mode = mode;
        }
    }
}
