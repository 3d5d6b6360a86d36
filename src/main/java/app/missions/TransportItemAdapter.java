/*
 * Countdown list adapter for transport mission rows. It tracks each row's remaining count through
 * its quantity and never lets a row respond to taps.
 */
package app.missions;

import androidx.fragment.app.FragmentActivity;

import app.ui.CountdownListAdapter;
import app.ui.ViewFactory;

import org.pelrirel.android.v6.mvc.entity.missions.details.ITransportMissionItem;

/**
 * Adapter for transport missions.
 */

public final class TransportItemAdapter extends CountdownListAdapter {
    public TransportItemAdapter(FragmentActivity activity, ViewFactory viewFactory, Object[] data,
                         ExpiryListener expiryListener) {
        super(activity, viewFactory, data, expiryListener);
    }

    @Override
    public final boolean isEnabled(int position) {
        // Always false, so a transport row never handles a tap.
        return false;
    }

    @Override
    public final boolean isItemAvailable(Object item) {
        return ((ITransportMissionItem) item).getQuantity() > 0;
    }

    @Override
    public final long getItemCount(Object item) {
        return ((ITransportMissionItem) item).getQuantity();
    }

    /**
     * The count is cast to int before being stored as the quantity.
     */
    @Override
    public final void setItemCount(Object item, long count) {
        ((ITransportMissionItem) item).setQuantity((int) count);
    }
}
