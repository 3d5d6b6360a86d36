/*
 * Keeps a tax tab's running gold-per-hour total in step with one holding's slider. On each change
 * it takes off the income of the level kept in the slider's tag and adds the income of the new
 * level. It then refreshes the total, the holding's amount and its happiness text, records the
 * level on the holding and stores it back in the tag.
 */
package org.pelrirel.android.v6.mvc.view.economy;

import android.widget.TextView;

import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.mvc.entity.economy.EconomyTaxesEntity;
import org.pelrirel.android.v6.util.NumberUtils;

public final class TaxSliderListener implements CustomSlider.ValueChangedListener {

    public final EconomyTaxesTabView tabView;
    public final EconomyTaxesEntity.HoldingsItem item;
    public final CustomSlider slider;
    public final TextView amountText;
    public final int index;
    public final TextView totalText;

    public TaxSliderListener(EconomyTaxesTabView tabView, CustomSlider slider, EconomyTaxesEntity.HoldingsItem item,
                      TextView amountText, int index, TextView totalText) {
        this.tabView = tabView;
        this.slider = slider;
        this.item = item;
        this.amountText = amountText;
        this.index = index;
        this.totalText = totalText;
    }

    @Override
    public final void onValueChanged(int value) {
        // Slider values start at 0 and levels start at 1; a level of 1 or lower earns no gold.
        int level = value + 1;
        // The tag must already hold an Integer before the first change, since the cast unboxes it.
        int previousLvl = (int) slider.getTag();
        int[] steps = EconomyTaxesTabView.TAX_STEPS;
        double step = item.getGoldPerLevel();

        // With 2.5 gold per level, moving from level 3 to 4 removes (int)7.5 = 7 and adds 10, a
        // net gain of 3.
        tabView.totalGoldPerHour -= previousLvl <= 1 ? 0 : (int) (previousLvl * step);
        tabView.totalGoldPerHour += level <= 1 ? 0 : (int) (level * step);
        tabView.goldPerHourView.setText(NumberUtils.wholeFormat.format(tabView.totalGoldPerHour));
        int value1 = level > 1 ? (int) (level * item.getGoldPerLevel()) : 0;
        androidx.collection.FormattedAmounts.show(value1, NumberUtils.wholeFormat, amountText);
        tabView.setHappinessChange(totalText, item, level);
        tabView.taxesHoldings[index].setTax2(level);
        // Storing the new level here gives the next change the right amount to subtract.
        slider.setTag(level);
    }

}
