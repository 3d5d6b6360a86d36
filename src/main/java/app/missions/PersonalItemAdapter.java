/*
 * Countdown list adapter for personal mission rows. It reads and writes each row's remaining count
 * through the item's quantity, and decides which rows respond to taps.
 */
package app.missions;

import androidx.fragment.app.FragmentActivity;

import app.ui.CountdownListAdapter;
import app.ui.ViewFactory;

import org.pelrirel.android.v6.mvc.entity.missions.details.IMissionPersonalItem;

/**
 * Adapter for missions.
 */

public final class PersonalItemAdapter extends CountdownListAdapter {
    public PersonalItemAdapter(FragmentActivity activity, ViewFactory viewFactory, Object[] data,
                        ExpiryListener expiryListener) {
        super(activity, viewFactory, data, expiryListener);
    }

    @Override
    public final boolean isEnabled(int position) {
        IMissionPersonalItem item = (IMissionPersonalItem) getItem(position);
        // Only type 7 rows without a cooldown depend on isUsable. Every other row stays enabled.
        if (item.getType() == 7 && !item.hasCooldown()) {
            return item.isUsable();
        }
        return true;
    }

    @Override
    public final boolean isItemAvailable(Object item) {
        // A row counts as available while its quantity is above zero.
        return ((IMissionPersonalItem) item).getQuantity() > 0;
    }

    @Override
    public final long getItemCount(Object item) {
        return ((IMissionPersonalItem) item).getQuantity();
    }

    /**
     * The count is cast to int before being stored as the quantity.
     */
    @Override
    public final void setItemCount(Object item, long count) {
        ((IMissionPersonalItem) item).setQuantity((int) count);
    }
}
