/*
 * Records a tapped option index on a DiscountAdapter holder. When the holder has a click
 * reference, it also stores the index for the holder's row in the adapter's selectedIndexes and
 * redraws that row.
 */
package app.shop;

import android.view.View;

import org.pelrirel.android.v6.util.LocaleManager;

public final class QuantityClickListener implements View.OnClickListener {
	public final AbstractShopFragment.DiscountAdapter holder;
	public final int position;

	public QuantityClickListener(AbstractShopFragment.DiscountAdapter holder, int position) {
		this.holder = holder;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		int index = position;
		// The holder keeps the unmirrored index, while the adapter map may receive the mirrored
		// one.
		holder.selectedIndex = index;
		AdapterRef clickRef = holder.clickRef;
		if (clickRef != null) {
			// Mirror the index for right-to-left layouts
			int actualIndex = LocaleManager.isRtl ? holder.items.length - 1 - index : index;
			int adapterPosition = holder.position;
			clickRef.adapter.selectedIndexes.put(adapterPosition, actualIndex);
			clickRef.adapter.notifyItemChanged(adapterPosition);
		}
	}
}
