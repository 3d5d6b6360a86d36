/*
 * Countdown adapter for transport mission rows, backed by each ITransportMissionItem's timeLeft.
 * Every row is disabled, so rows take no clicks; a row counts down while timeLeft is above zero,
 * and the remaining seconds are stored back narrowed to int.
 */
package app.missiondetails;

import android.content.Context;

import app.ui.adapter.CountdownAdapter;
import app.ui.adapter.ViewFactory;

import org.pelrirel.android.v6.mvc.entity.missions.details.ITransportMissionItem;

public final class TransportItemsAdapter extends CountdownAdapter {
    public TransportItemsAdapter(Context context, ViewFactory factory, Object[] objects, FinishListener listener) {
        super(context, factory, objects, listener);
    }

    @Override
    public boolean isEnabled(int position) {
        return false;
    }

    @Override
    public boolean isActive(Object item) {
        return ((ITransportMissionItem) item).getTimeLeft() > 0;
    }

    @Override
    public void setRemainingSeconds(Object item, long count) {
        ((ITransportMissionItem)item).setTimeLeft((int) count);
    }

    @Override
    public long getRemainingSeconds(Object item) {
        return ((ITransportMissionItem) item).getTimeLeft();
    }
}
