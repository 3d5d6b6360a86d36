/*
 * Countdown finish callback for personal mission rows: when a row's timer ends, it asks the owning
 * tab to refresh itself if visible; the item is cast to IMissionPersonalItem.
 */
package app.missiondetails;

import app.ui.adapter.CountdownAdapter;

import org.pelrirel.android.v6.mvc.entity.missions.details.IMissionPersonalItem;

public final class PersonalItemSelectListener implements CountdownAdapter.FinishListener {
    public final MissionsTabFragment owner;

    public PersonalItemSelectListener(MissionsTabFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFinished(Object item) {
        IMissionPersonalItem mission = (IMissionPersonalItem) item;
        MissionsTabFragment.refreshIfVisible(this.owner);
    }
}
