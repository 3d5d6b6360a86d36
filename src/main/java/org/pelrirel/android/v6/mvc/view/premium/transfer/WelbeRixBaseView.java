/*
 * Shared base for the two diamond transfer tabs: it binds the intro text, realm picker and diamond
 * slider, and leaves data and labels to subclasses through abstract hooks. onChildLayoutReady sets
 * the labels from getRealmsLabel and getDiamondsLabel, then onRefreshUi fills the intro text from
 * getAvailableDiamonds and the picker from getPlayerRealms, keeping that array in playerRealms so
 * picker indexes map back to realms. It also registers itself as the picker's change listener, so
 * each realm change calls updateSettlementInfo. Both subclasses set the slider themselves after
 * calling super.onRefreshUi.
 */
package org.pelrirel.android.v6.mvc.view.premium.transfer;

import android.view.View;
import android.widget.TextView;

import java.io.Serializable;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.custom.view.PickerView;
import org.pelrirel.android.v6.custom.widget.NumberPicker;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.entity.premium.diamonds.transfer.PlayerRealmInfo;
import org.pelrirel.android.v6.mvc.view.dialog.TabFragment;
import org.pelrirel.android.v6.util.LanguageUtils;
import org.pelrirel.android.v6.util.NumberFormatter;

/**
 * Base View class for the Diamonds Transfer tab views
 *
 * @param <S> The Entity type for the corresponding Controller
 * @param <C> The Controller type, related to the View
 */
public abstract class WelbeRixBaseView<S extends Serializable, C extends Controller>
        extends TabFragment<S, C>
        implements NumberPicker.OnValueChangeListener {

    /*
     * UI fields
     */
    private TextView firstPartText;
    private TextView secondPartText;
    protected PickerView realmPicker;
    protected CustomSlider diamondsSlider;
    protected TextView diamondsCountText;

    /*
     * Data fields
     */
    protected PlayerRealmInfo[] playerRealms;

    /**
     * Tab content is laid out as a fixed, non-scrolling page.
     */
    public boolean isScrollable() {
        return false;
    }

    @Override
    public void onChildLayoutReady(View view) {
        // The parent's setup runs before this class binds its own widgets.
        super.onChildLayoutReady(view);

        firstPartText = (TextView) view.findViewById(R.id.first_part_txt);
        secondPartText = (TextView) view.findViewById(R.id.second_part_txt);

        String secondPart = getStringRes(R.string.premium_diamonds_transfer_info_second_part);
        secondPartText.setText(secondPart);

        TextView pickerLabel = (TextView) view.findViewById(R.id.number_picker_label);
        // The label text comes from the subclass, so one layout serves both the get and send tabs.
        String pickerLabelText = getRealmsLabel();
        pickerLabel.setText(pickerLabelText);
        realmPicker = (PickerView) view.findViewById(R.id.number_picker);
        // widen the realm picker
        NumberPicker picker = (NumberPicker) realmPicker.findViewById(R.id.picker);
        // dp150 is a dimension resource converted to pixels for the current screen density and
        // used as the inner picker's minimum width.
        picker.setMinimumWidth(getResources().getDimensionPixelSize(R.dimen.dp150));

        TextView sliderLabel = (TextView) view.findViewById(R.id.slider_label);
        String sliderLabelText = getDiamondsLabel();
        sliderLabel.setText(sliderLabelText);

        diamondsSlider = (CustomSlider) view.findViewById(R.id.slider);
        diamondsCountText = (TextView) diamondsSlider.findViewById(R.id.diamonds_count);
    }

    @Override
    public void onRefreshUi() {
        // Number formatter
        String availableDiamondsFormatted = NumberFormatter.formatObject(getAvailableDiamonds());

        // Text
        String firstPart = getStringRes(R.string.premium_diamonds_transfer_info_first_part);
        String firstPartFormatted = LanguageUtils.formatText(firstPart,
                new Object[] { availableDiamondsFormatted });
        firstPartText.setText(firstPartFormatted);

        // Picker
        playerRealms = getPlayerRealms();

        // Picker labels follow the order of playerRealms, so the selected index is also the
        // realm's index in that array.
        String[] pickerItems = new String[playerRealms.length];
        for (int index = 0; index < playerRealms.length; index++) {
            pickerItems[index] = playerRealms[index].getName();
        }
        realmPicker.setItems(pickerItems);
        // Registered on each refresh; from then on every realm change reaches updateSettlementInfo
        // through onValueChange.
        realmPicker.setOnValueChangedListener(this);
    }

    /**
     * Sets the slider range to 0..maxValue and puts the thumb back at 0, while the count label
     * shows sliderDiamondsValue; setSliderValues(300, 0, 300) gives a 0 to 300 slider at 0
     * labelled 300.
     */
    protected final void setSliderValues(int maxValue, int value,
                                         int sliderDiamondsValue) {
        diamondsSlider.setMaxValue(maxValue);
        diamondsSlider.setValue(0);
        String diamondsFormatted = NumberFormatter.formatObject(sliderDiamondsValue);
        diamondsCountText.setText(diamondsFormatted);
    }

    /**
     * Must return the array the picker is built from; the same array is kept in playerRealms for
     * lookups by index.
     */
    protected abstract PlayerRealmInfo[] getPlayerRealms();

    protected abstract int getAvailableDiamonds();

    protected abstract String getDiamondsLabel();

    protected abstract String getRealmsLabel();

    /**
     * Called on each picker value change; the realm picker is the only source wired to it here.
     */
    protected abstract void updateSettlementInfo();

    /**
     * Final, so subclasses react through updateSettlementInfo; the old and new values are not
     * passed on.
     */
    @Override
    public final void onValueChange(android.widget.NumberPicker picker, int oldVal, int newVal) {
        updateSettlementInfo();
    }

}
