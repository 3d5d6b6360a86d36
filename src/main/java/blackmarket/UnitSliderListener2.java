/*
 * Runs when a row's slider moves. It caps the chosen count so the row's cost plus the other rows'
 * cost fits within the adapter's demand, stores the count in selectedCounts, then updates the row
 * price, the footer total and the parent's buy state.
 */
package blackmarket;

import org.pelrirel.android.v6.custom.view.CustomSlider;
import org.pelrirel.android.v6.mvcfork.entity.shop.UnitPack;
import org.pelrirel.android.v6.util.NumberUtils;

final class UnitSliderListener2 implements CustomSlider.ValueChangedListener {
    private final BlackMarketUnitsFragment2.UnitsAdapter adapter;
    private final int position;
    private final UnitPack pack;
    private final BlackMarketUnitsFragment2.UnitViewHolder holder;
    UnitSliderListener2(BlackMarketUnitsFragment2.UnitsAdapter adapter, int position, UnitPack pack, BlackMarketUnitsFragment2.UnitViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.pack = pack;
        this.holder = holder;
    }
    @Override
    public final void onValueChanged(int value) {
        // The other rows' cost is summed the same way as in getTotalPrice, but this row is skipped
        // so its new value can be capped.
        int demand = adapter.demand;
        int totalPrice = 0;
        boolean hasSelection = false;
        for (int i = 0; i < adapter.selectedCounts.size(); i++) {
            int pos = adapter.selectedCounts.keyAt(i);
            if (pos != position) {
                int count = adapter.selectedCounts.get(pos);
                if (count > 0) {
                    hasSelection = true;
                }
                totalPrice += count * adapter.units[pos].getPrice();
            }
        }
        totalPrice = totalPrice == 0 && hasSelection ? 1 : totalPrice;
        // Example: demand 100, other rows 40 and price 7 give 60 / 7 = 8.57, truncated to 8. A
        // value of 10 is then cut to 8, and the slider is moved back.
        int additionalAmount = (int) ((demand - totalPrice) / pack.getPrice());
        if (value > additionalAmount) {
            holder.unitSlider.setValue(additionalAmount);
            value = additionalAmount;
        }
        // The count is stored even when it is 0, which is why onClick filters out zero counts.
        adapter.selectedCounts.put(position, value);
        Integer price = (int) (value * pack.getPrice());
        // A positive count whose cost truncates to 0 is shown as 1, matching the rule in
        // getTotalPrice.
        if (value != 0 && price == 0) {
            price = 1;
        }
        String priceFormatted = NumberUtils.wholeFormat.format(price);
        holder.unitPrice.setText(priceFormatted);
        if (adapter.infoListener != null) {
            BlackMarketUnitsFragment2.UnitInfoListenerImpl infoListenerImpl =
                    (BlackMarketUnitsFragment2.UnitInfoListenerImpl) adapter.infoListener;
            BlackMarketUnitsFragment2 fragment = infoListenerImpl.fragment;
            // The footer is only updated once the fragment's total price view exists.
            if (fragment.totalPriceView != null) {
                int finalTotalPrice = adapter.getTotalPrice();
                fragment.totalPriceView.setText(
                        NumberUtils.wholeFormat.format(finalTotalPrice));
                fragment.updateParentBuyState(finalTotalPrice);
            }
        }
    }
}
