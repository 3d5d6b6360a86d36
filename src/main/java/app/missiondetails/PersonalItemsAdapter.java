/*
 * Countdown list adapter for personal mission rows. It maps the countdown onto each
 * IMissionPersonalItem's timeLeft, so every tick is written back into the items themselves.
 */
package app.missiondetails;

import android.content.Context;

import app.ui.adapter.CountdownAdapter;
import app.ui.adapter.ViewFactory;

import org.pelrirel.android.v6.mvc.entity.missions.details.IMissionPersonalItem;

public final class PersonalItemsAdapter extends CountdownAdapter {
    public PersonalItemsAdapter(Context context, ViewFactory factory, Object[] objects, FinishListener listener) {
        super(context, factory, objects, listener);
    }

    /**
     * Every row is clickable except type 7 missions owned by someone else, which are clickable
     * only when details are available; a type 7 own mission is enabled.
     */
    @Override
    public boolean isEnabled(int position) {
        Object item = getItem(position);
        int type = ((IMissionPersonalItem)item).getType();
        boolean ownMission = ((IMissionPersonalItem)item).isOwnMission();
        if (type == 7 && !ownMission) {
            return ((IMissionPersonalItem)item).isDetailsAvailable();
        } else {
            return true;
        }
    }

    @Override
    public boolean isActive(Object item) {
        // A row counts down only while more than zero seconds remain.
        return ((IMissionPersonalItem)item).getTimeLeft() > 0;
    }

    /**
     * The long count is narrowed to int when stored in the item.
     */
    @Override
    public void setRemainingSeconds(Object item, long count) {
        ((IMissionPersonalItem)item).setTimeLeft((int) count);
    }

    @Override
    public long getRemainingSeconds(Object item) {
        return ((IMissionPersonalItem) item).getTimeLeft();
    }
}
