/*
 * Lets the player choose how much wood, iron and stone to send from one holding, using three
 * sliders that together may not exceed the holding's capacity left. The model is a single
 * HoldingsItem. onRefreshUi sizes each slider to the holding's stock, and every slider change
 * recomputes remaining capacity, updates the capacity text and narrows how far each slider may
 * move. The send button and the result path run through TransportButtonListener and the
 * controller. After a BaseEntity result, messages are shown and personal missions are reloaded.
 */
package app.caldenor;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.LongCustomSlider;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.caldenor.CaldeNorTransportEntity.HoldingsItem;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import org.pelrirel.android.v6.util.LocaleManager;
import org.pelrirel.android.v6.util.NumberUtils;

import app.callbacks2.CaldeNorGoldController;
import app.callbacks2.MissionsPersonalCloseCallback;
import app.mvc.model.Presenter;
import results.ResultDispatcher.HoldingsResultListener;

public class TransportResourcesFragment extends AbstractView<HoldingsItem,
        CaldeNorGoldController> implements
        HoldingsResultListener, LongCustomSlider.OnSliderValueChangedListener
{
    public TextView holdingNameView;
    public TextView capacityLabel;
    public TextView capacityValue;
    public LongCustomSlider woodSlider;
    public LongCustomSlider ironSlider;
    public LongCustomSlider stoneSlider;

    public TransportResourcesFragment()
    {
        baseFooterLayout = R.layout.footer_transport_resources;
    }

    @Override
    public int getViewId()
    {
        return R.layout.view_transport_resources;
    }

    @Override
    public String getTitle()
    {
        return getStringRes(R.string.depot_station);
    }

    @Override
    public void applyParams(Bundle params)
    {
        super.applyParams(params);
        closeView();
    }

    @Override
    public boolean shouldHandleBack()
    {
        return false;
    }

    @Override
    public void onResult(Bundle params, Object result)
    {
        // Texts are refreshed before the result's messages are shown.
        onLanguageChanged();
        if (result instanceof BaseEntity)
        {
            showModelMessages((BaseEntity) result);
            Class serviceClass = MissionsPersonalService.class;
            CaldeNorGoldController controller = this.controller;
            ((MissionsPersonalService) AsyncServiceFactory.createAsyncService(
                    serviceClass, new MissionsPersonalCloseCallback(controller.callback))).loadPersonalMissions();
        }
    }

    @Override
    public void onChildLayoutReady(View rootView)
    {
        // Links the controller to this view before the sliders are built, so its callbacks can
        // reach this view.
        controller.view = this;
        holdingNameView = (TextView) rootView.findViewById(R.id.transport_resources_holding_name);
        capacityLabel = (TextView) rootView.findViewById(R.id.transport_resources_capacity_ctv);
        capacityValue = (TextView) rootView.findViewById(R.id.transport_resources_capacity_value);
        woodSlider = (LongCustomSlider) rootView.findViewById(R.id.transport_resources_wood_slider);
        // Each slider gets the same setup: force-max-on-thumb, this fragment as change listener,
        // and a start value of 0.
        woodSlider.setShouldForceMaxOnThumb(true);
        woodSlider.setOnSliderValueChangedListener(this);
        woodSlider.setValue(0);
        ironSlider = (LongCustomSlider) rootView.findViewById(R.id.transport_resources_iron_slider);
        ironSlider.setShouldForceMaxOnThumb(true);
        ironSlider.setOnSliderValueChangedListener(this);
        ironSlider.setValue(0);
        stoneSlider = (LongCustomSlider) rootView.findViewById(R.id.transport_resources_stone_slider);
        stoneSlider.setShouldForceMaxOnThumb(true);
        stoneSlider.setOnSliderValueChangedListener(this);
        stoneSlider.setValue(0);
        Button sendTransportButton = (Button) rootView.findViewById(R.id.transport_resources_button);
        sendTransportButton.setOnClickListener(new TransportButtonListener(this));
    }

    @Override
    public void onRefreshUi()
    {
        String format = getStringRes(R.string.transport_resources_from);
        // The holding name is placed into the localized "from" format string.
        String holdingLabel = LocaleManager.formatLocalized(format, model.getName());
        holdingNameView.setText(holdingLabel);
        updateCapacityText();
        HoldingsItem.Resources resources = model.getResources();
        // The sliders are configured in the order stone, wood, iron. Each reads remaining capacity
        // from the other sliders' values at that moment.
        configureSlider(stoneSlider, R.drawable.img_res_stone, resources.getStone());
        configureSlider(woodSlider, R.drawable.img_res_wood, resources.getWood());
        configureSlider(ironSlider, R.drawable.img_res_iron, resources.getIron());
    }

    @Override
    public void onSliderValueChanged()
    {
        updateCapacityText();
        // One remaining-capacity value is computed from all three sliders and applied to each, so
        // moving one slider tightens or loosens the others.
        long diff = getRemainingCapacity();
        clampSliderMax(woodSlider, diff);
        clampSliderMax(ironSlider, diff);
        clampSliderMax(stoneSlider, diff);
    }

    // Lets the slider reach at most its current value plus the capacity still left.
    public static void clampSliderMax(LongCustomSlider slider, long diff)
    {
        long value = slider.getValue();
        long maxValue = slider.getMaxValue();
        // Example: value 300, max 800, diff 100 gives 400, which is below 800, so the slider can
        // reach only 400. With diff 500, the sum 800 is not below 800, so the full stock of 800
        // stays reachable.
        long newValue = value + diff;
        if(newValue < maxValue)
        {
            slider.setActualMaxValueWithCurrent(newValue);
        }
        else
        {
            slider.setActualMaxValueWithCurrent(slider.getMaxValue());
        }
    }

    public void updateCapacityText()
    {
        long left = getRemainingCapacity();
        String capacityString = LocaleManager.formatLocalized("%s", left);
        capacityValue.setText(capacityString);
        // Exactly zero capacity left turns both the label and the value red; any other value uses
        // the default text colour.
        if(left == 0)
        {
            int errorColor = getResources().getColor(R.color.TextColorRed);
            capacityValue.setTextColor(errorColor);
            capacityLabel.setTextColor(errorColor);
        }
        else
        {
            int normalColor = getResources().getColor(R.color.TextColorInDefaultBackground);
            capacityValue.setTextColor(normalColor);
            capacityLabel.setTextColor(normalColor);
        }
    }

    public long getRemainingCapacity()
    {
        // With no model the capacity counts as 0. Example: capacity 1000 with sliders at 300, 200
        // and 0 leaves 500.
        long maxCapacity = model == null ? 0 : model.getCapacityLeft();
        return maxCapacity - (woodSlider.getValue() + ironSlider.getValue() +
                stoneSlider.getValue());
    }

    public void configureSlider(LongCustomSlider slider, int resId, long quantity)
    {
        // The full maximum is the holding's stock of this resource; the actual maximum is how far
        // the thumb may go now.
        slider.setMaxValue(quantity);
        if (quantity == 0)
        {
            // An empty resource is pinned to 0 for both maximum and value.
            slider.setActualMaxValue(quantity);
            slider.setValue(quantity);
        }
        else
        {
            // Capacity is read before this slider is reset to 0, so its own old value still counts
            // against it. Example: capacity left 400 with stock 900 caps the slider at 400.
            long capacityLeft = getRemainingCapacity();
            if (capacityLeft < slider.getMaxValue())
            {
                slider.setActualMaxValueWithCurrent(capacityLeft);
            }
            else
            {
                slider.setActualMaxValueWithCurrent(quantity);
            }
            slider.setValue(0);
        }
        TextView additionalInfoText = new TextView(getActivity());
        additionalInfoText.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        LinearLayout additionalInfoView = (LinearLayout)
                slider.findViewById(R.id.additionalInfo);
        // Clears earlier content so repeated refreshes do not stack info texts.
        additionalInfoView.removeAllViews();
        additionalInfoView.addView(additionalInfoText);
        additionalInfoView.setVisibility(View.VISIBLE);
        additionalInfoView.setGravity(Gravity.RIGHT);
        if(LocaleManager.isRtl)
        {
            // The resource icon goes on the left in right-to-left locales and on the right
            // otherwise, with 8dp padding and the formatted stock as text.
            additionalInfoText.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        }
        else
        {
            additionalInfoText.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
        }
        additionalInfoText.setCompoundDrawablePadding((int)
                getActivity().getResources().getDimension(R.dimen.dp8));
        additionalInfoText.setText(NumberUtils.wholeFormat.format(quantity));
    }

    // Static accessors for the listener classes, which cannot reach the inherited protected fields.
    public static Serializable getItemModel(TransportResourcesFragment fragment)
    {
        return fragment.model;
    }

    public static Presenter getTransportController(TransportResourcesFragment fragment)
    {
        return (Presenter) fragment.controller;
    }

    public static Bundle getTransportParams(TransportResourcesFragment fragment)
    {
        return fragment.params;
    }

    public static Serializable getTransportModel(TransportResourcesFragment fragment)
    {
        return fragment.model;
    }
}
