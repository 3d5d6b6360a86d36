/*
 * Lets the user choose amounts of wood, iron and stone from a holding's stock and send them,
 * without going over the holding's transport capacity. onRefreshUi fills the labels from the
 * model, sets each slider's range to the stock held and recomputes the free capacity from the
 * amounts already chosen. onSliderAction then keeps the three amounts and remainingCapacity in
 * step as sliders move, and after every change it caps all three sliders so their sum stays within
 * capacity. The button hands the chosen amounts to the controller, whose answer comes back through
 * onViewResult. The views looked up in onChildLayoutReady are used by every later method, so it
 * has to run first.
 */
package org.pelrirel.android.v6.mvc.view.depot;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.controller.MessageActionsController.MapController.ViewResultListener;
import org.pelrirel.android.v6.mvc.controller.caldenor.TransportResourcesController;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.caldenor.CaldeNorTransportEntity.HoldingsItem;
import org.pelrirel.android.v6.mvc.entity.caldenor.CaldeNorTransportEntity.HoldingsItem.Resources;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.LanguageUtils;
import org.pelrirel.android.v6.util.NumberFormatter;

public class CaldeNorResourcesView extends
        AbstractView<HoldingsItem, TransportResourcesController> implements
        CustomSlider.SliderActionListener, ViewResultListener {

    private CustomSlider woodSlider;
    private CustomSlider ironSlider;
    private CustomSlider stoneSlider;
    private TextView holdingNameView;
    private TextView capacityValueView;
    private TextView capacityLabelView;
    private Button transportButton;
    /**
     * The three chosen amounts and the capacity still free, kept so that remainingCapacity equals
     * capacity minus woodAmount, ironAmount and stoneAmount.
     */
    int woodAmount, ironAmount, stoneAmount, remainingCapacity;

    public CaldeNorResourcesView() {
        baseFooterLayout = R.layout.footer_transport_resources;
    }

    @Override
    public String getTitle() {
        return getStringRes(R.string.depot_station);
    }

    @Override
    public boolean isSettlementView() {
        return false;
    }

    @Override
    public int getViewId() {
        return R.layout.view_transport_resources;
    }

    @Override
    public void onChildLayoutReady(View childView) {
        // Registers this view with the controller as its result listener, which is how the send
        // result reaches onViewResult.
        controller.setUpdateListener(this);
        holdingNameView = (TextView) childView
                .findViewById(R.id.transport_resources_holding_name);
        capacityLabelView = (TextView) childView
                .findViewById(R.id.transport_resources_capacity_ctv);
        capacityValueView = (TextView) childView
                .findViewById(R.id.transport_resources_capacity_value);
        woodSlider = (CustomSlider) childView
                .findViewById(R.id.transport_resources_wood_slider);
        // Each slider reports its moves to onSliderAction and starts at 0, matching the initial
        // zero amounts held in the fields.
        woodSlider.setGetSliderInstanceOnAction(this);
        woodSlider.setValue(0);
        ironSlider = ((CustomSlider) childView
                .findViewById(R.id.transport_resources_iron_slider));
        ironSlider.setGetSliderInstanceOnAction(this);
        ironSlider.setValue(0);
        stoneSlider = (CustomSlider) childView
                .findViewById(R.id.transport_resources_stone_slider);
        stoneSlider.setGetSliderInstanceOnAction(this);
        stoneSlider.setValue(0);
        transportButton = (Button) childView.findViewById(R.id.transport_resources_button);
        transportButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playSoundFx();
                // Free capacity equal to the full capacity means nothing has been chosen, so a
                // warning is shown instead of sending an empty transport.
                if (model.capacity == remainingCapacity) {
                    String message = getStringRes(R.string.transport_error);
                    showWarningDialog(message);
                } else {
                    // The chosen amounts go to the controller together with the holding's id and
                    // this view's params.
                    Resources resources = new Resources();
                    resources.wood = woodAmount;
                    resources.stone = stoneAmount;
                    resources.iron = ironAmount;
                    controller.sendResources(model.id, resources, params);
                }
            }
        });
    }

    /**
     * Sets a slider's top value to the holding's stock of that resource and shows that stock, with
     * the resource icon, in the slider's extra info area.
     */
    private void setupSlider(CustomSlider slider, int drawableId, int maxValue) {
        slider.setMaxValue(maxValue);
        // With no stock, the reachable maximum and the value are also forced to 0, leaving nothing
        // to choose.
        if (maxValue == 0) {
            slider.setActualMaxValue(maxValue);
            slider.ignoreNextChange = false;
            slider.setValue(maxValue);
        }
        TextView maxCapacityLayout = new TextView(getActivity());
        LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        maxCapacityLayout.setLayoutParams(localLayoutParams);
        LinearLayout additionalInfoLayout = (LinearLayout) slider
                .findViewById(R.id.additionalInfo);
        // The label is tagged so that a later refresh can find and remove it; without this step
        // each refresh would add another stock label.
        View oldStockLabel = additionalInfoLayout.findViewWithTag("stockLabel");
        if (oldStockLabel != null) {
            additionalInfoLayout.removeView(oldStockLabel);
        }
        maxCapacityLayout.setTag("stockLabel");
        additionalInfoLayout.addView(maxCapacityLayout);
        additionalInfoLayout.setVisibility(View.VISIBLE);
        additionalInfoLayout.setGravity(Gravity.RIGHT);
        // The icon goes after the number in left-to-right languages and before it in right-to-left
        // ones.
        if (!LanguageUtils.rightToLeft) {
            maxCapacityLayout.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    drawableId, 0);
        } else {
            maxCapacityLayout.setCompoundDrawablesWithIntrinsicBounds(drawableId,
                    0, 0, 0);
        }
        maxCapacityLayout.setCompoundDrawablePadding((int) getActivity()
                .getResources().getDimension(R.dimen.dp8));
        String maxCapacityStr = NumberFormatter.formatObject(maxValue);
        maxCapacityLayout.setText(maxCapacityStr);
    }

    @Override
    public void onRefreshUi() {
        String holdingNameText = getStringRes(R.string.transport_resources_from);
        String fromHoldingNameText = LanguageUtils.formatText(holdingNameText,
                model.name);
        holdingNameView.setText(fromHoldingNameText);
        // Recomputed from the chosen amounts each refresh, before the sliders are set up.
        remainingCapacity = (int) model.capacity - woodAmount - ironAmount - stoneAmount;
        updateCapacityText();
        Resources resources = model.resources;
        setupSlider(stoneSlider, R.drawable.img_res_stone, (int) resources.stone);
        setupSlider(woodSlider, R.drawable.img_res_wood, (int) resources.wood);
        setupSlider(ironSlider, R.drawable.img_res_iron, (int) resources.iron);
        // A slider's setup limits all three, the later ones before their stock is set: limited again.
        applySliderLimits(woodSlider, woodAmount);
        applySliderLimits(ironSlider, ironAmount);
        applySliderLimits(stoneSlider, stoneAmount);
    }

    /**
     * Shows the free capacity and turns both the value and its label red once it reaches 0.
     */
    private void updateCapacityText() {
        String capacityValue = LanguageUtils.formatText("%s", remainingCapacity);
        capacityValueView.setText(capacityValue);
        if (remainingCapacity == 0) {
            setCapacityColor(getResources().getColor(R.color.TextColorRed));
        } else {
            setCapacityColor(getResources()
                    .getColor(R.color.TextColorInDefaultBackground));
        }
    }

    private void setCapacityColor(int color) {
        capacityValueView.setTextColor(color);
        capacityLabelView.setTextColor(color);
    }

    @Override
    public void onSliderAction(CustomSlider slider) {
        // delta is the old amount minus the new one, so raising wood from 0 to 30 gives −30 and
        // cuts the free capacity by 30, while lowering a slider frees capacity. If the slider
        // matches none of the three, delta stays 0.
        int delta = 0;
        if (slider.equals(woodSlider)) {
            int newVal = woodSlider.getValue();
            delta = this.woodAmount - newVal;
            this.woodAmount = newVal;
        }
        if (slider.equals(ironSlider)) {
            int newVal = ironSlider.getValue();
            delta = this.ironAmount - newVal;
            this.ironAmount = newVal;
        }
        if (slider.equals(stoneSlider)) {
            int newVal = stoneSlider.getValue();
            delta = this.stoneAmount - newVal;
            this.stoneAmount = newVal;
        }
        this.remainingCapacity += delta;
        updateCapacityText();
        // Every slider is capped again, because capacity used or freed by one slider changes how
        // far the other two may go.
        applySliderLimits(woodSlider, woodAmount);
        applySliderLimits(ironSlider, ironAmount);
        applySliderLimits(stoneSlider, stoneAmount);
    }

    // Caps each slider at its current amount plus the capacity still free
    private void applySliderLimits(CustomSlider slider, int resourceAmount) {
        // With nothing chosen, each slider may go up to the whole capacity.
        if (remainingCapacity == model.capacity) {
            slider.setActualMaxValue((int) model.capacity);
            slider.ignoreNextChange = false;
            slider.setValue(resourceAmount);
            return;
        }
        // With no capacity left, a slider is capped at its own amount, so it can only be lowered.
        if (remainingCapacity == 0) {
            slider.setActualMaxValue(resourceAmount);
            slider.ignoreNextChange = false;
            slider.setValue(resourceAmount);
            return;
        }
        // For example, with capacity 100, wood 30 and iron 20, the free capacity is 50, so wood is
        // capped at 80, iron at 70 and stone at 50.
        int left = remainingCapacity + resourceAmount;
        slider.setActualMaxValue(left);
        slider.ignoreNextChange = false;
        slider.setValue(resourceAmount);
    }

    @Override
    public <E extends Serializable, C extends Controller> void onViewResult(
            Object result, Bundle data) {
        // Every result stops the loader. Only an entity result also shows its messages and reloads
        // the missions starting from 0.
        stopLoader();
        if (result instanceof BaseEntity) {
            BaseEntity model = (BaseEntity) result;
            showModelMessages(model);
            controller.loadMissions(0);
        }
    }

    @Override
    public void onRefresh(Bundle params) {
        // After the base refresh the view closes itself when idle.
        super.onRefresh(params);
        closeViewIfIdle();
    }
}
