/*
 * Handles a slider move on one unit row. It caps the requested count to what the adapter's budget
 * allows after the other rows' selections and stores the count in selectedCounts under the row
 * index. It then refreshes the row price, the fragment's total and the parent's buy state.
 */
package app.blackmarket;

import android.util.SparseIntArray;

import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.mvcfork.entity.shop.UnitPack;
import org.pelrirel.android.v6.util.NumberUtils;

public final class SliderValueListener implements CustomSlider.ValueChangedListener {

    public final BlackMarketUnitsFragment2.UnitsAdapter adapter;
    public final int index;
    public final UnitPack pack;
    public final BlackMarketUnitsFragment2.UnitViewHolder holder;

    public SliderValueListener(BlackMarketUnitsFragment2.UnitsAdapter adapter, int index, UnitPack pack, BlackMarketUnitsFragment2.UnitViewHolder holder) {
        this.adapter = adapter;
        this.index = index;
        this.pack = pack;
        this.holder = holder;
    }

    @Override
    public final void onValueChanged(int value) {
        int maxBudget = adapter.budget;
        SparseIntArray counts = adapter.selectedCounts;
        int sum = 0;
        // w records whether any other row has a positive count, so that a zero sum still costs 1,
        // as in getTotalPrice.
        boolean w = false;
        // price of the selections of all other units
        for (int i1 = 0; i1 < counts.size(); i1++) {
            int k = counts.keyAt(i1);
            // The row being moved is skipped, so its old count does not reduce its own allowance.
            if (k != index) {
                int val = counts.get(k);
                if (val > 0) {
                    w = true;
                }
                sum += adapter.units[k].getPrice() * val;
            }
        }
        if (sum == 0 && w) {
            sum = 1;
        }
        float remainGold = maxBudget - sum;
        // Example: a budget of 100, other rows at 40, and a price of 15 give 60 / 15 = 4 units. With a
        // price of 0 the float division gives infinity, which casts to Integer.MAX_VALUE, so there
        // is no cap.
        int maxUnitsAvailable = (int) (remainGold / pack.getPrice());
        // Past the cap, the slider is pushed back and the capped value is what gets stored.
        if (value > maxUnitsAvailable) {
            holder.slider.setValue(maxUnitsAvailable);
            value = maxUnitsAvailable;
        }
        counts.put(index, value);
        int newSum = (int) (value * pack.getPrice());
        // A nonzero count whose price truncates to 0 is shown as 1, matching the minimum charge in
        // getTotalPrice.
        if (value != 0 && newSum == 0) {
            newSum = 1;
        }
        holder.unitPrice.setText(NumberUtils.wholeFormat.format(newSum));
        BlackMarketUnitsFragment2 fragment = adapter.owner;
        // The count is already stored at this point, so skipping the view updates loses no
        // selection.
        if (fragment == null || fragment.totalPriceView == null) {
            return;
        }
        int totalPrice = adapter.getTotalPrice();
        fragment.totalPriceView.setText(NumberUtils.wholeFormat.format(totalPrice));
        fragment.updateBuyState(totalPrice);
    }

}
