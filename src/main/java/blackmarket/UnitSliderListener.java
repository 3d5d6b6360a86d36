/*
 * Reacts to a change on one row's slider. It caps the count at what the budget left over by the
 * other rows can pay, then stores the count in selectedCounts under the row position. It then
 * refreshes the row price and the fragment's footer total and buy state.
 */
package blackmarket;

import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.mvcfork.entity.shop.UnitPack;
import org.pelrirel.android.v6.util.NumberUtils;

public final class UnitSliderListener implements CustomSlider.ValueChangedListener {
    public final int position;
    public final UnitPack pack;
    public final BlackMarketUnitsFragment.UnitsAdapter adapter;
    public final BlackMarketUnitsFragment.UnitViewHolder holder;

    public UnitSliderListener(BlackMarketUnitsFragment.UnitsAdapter adapter, int position, UnitPack pack, BlackMarketUnitsFragment.UnitViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.pack = pack;
        this.holder = holder;
    }

    @Override
    public final void onValueChanged(int value) {
        // maxBudget is the available diamonds handed to setPacks.
        int currentPrice = (int) adapter.maxBudget;
        int totalOfOthers = 0;
        int hasOthers = 0;
        // The other rows are summed the same way as in getTotalPrice, including raising a positive
        // selection that totals 0 to 1.
        for (int i = 0; i < adapter.selectedCounts.size(); i++) {
            int packIndex = adapter.selectedCounts.keyAt(i);
            if (packIndex != position) {
                int count = adapter.selectedCounts.get(packIndex);
                hasOthers |= (count > 0 ? 1 : 0);
                totalOfOthers = (int) (adapter.packs[packIndex].getPrice() * count + totalOfOthers);
            }
        }
        if (totalOfOthers == 0 && hasOthers != 0) {
            totalOfOthers = 1;
        }
        // For example, with a budget of 100, others costing 30 and a price of 7, maxAble is (100 -
        // 30) / 7 = 10. A value of 12 is cut to 10 and the slider is moved back to match.
        int maxAble = (int) ((currentPrice - totalOfOthers) / pack.getPrice());
        if (value > maxAble) {
            value = maxAble;
            holder.unitSlider.setValue(value);
        }
        adapter.selectedCounts.put(position, value);
        int sliderPrice = (int) (pack.getPrice() * value);
        // A positive count whose price truncates to 0 is shown as 1, matching what getTotalPrice
        // counts.
        if (value != 0 && sliderPrice == 0) {
            sliderPrice = 1;
        }
        holder.unitPrice.setText(NumberUtils.wholeFormat.format(sliderPrice));
        if (this.adapter.listener != null) {
            BlackMarketUnitsFragment fragment = ((BlackMarketUnitsFragment.FooterClickListener) this.adapter.listener).fragment;
            // totalPrice is assigned in onChildLayoutReady, so the footer is only updated once the
            // fragment's views exist.
            if (fragment.totalPrice != null) {
                int total = adapter.getTotalPrice();
                fragment.totalPrice.setText(NumberUtils.wholeFormat.format(total));
                fragment.updateBuyState(total);
            }
        }
    }
}
