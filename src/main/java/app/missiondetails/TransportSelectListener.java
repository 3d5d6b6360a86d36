/*
 * Finish callback for transport rows of the personal missions tab. When a countdown ends, it
 * dismisses the loader's arrows if a loader exists and then refreshes the tab if it is visible.
 */
package app.missiondetails;

import app.ui.adapter.CountdownAdapter;

import org.pelrirel.android.v6.mvc.entity.missions.details.ITransportMissionItem;

public final class TransportSelectListener implements CountdownAdapter.FinishListener {
    public final PersonalMissionsView owner;

    public TransportSelectListener(PersonalMissionsView owner) {
        this.owner = owner;
    }

    @Override
    public void onFinished(Object item) {
        ITransportMissionItem mission = (ITransportMissionItem) item;
        if (this.owner.loader != null) {
            this.owner.loader.dismissArrows();
        }
        MissionsTabFragment.refreshIfVisible(this.owner);
    }
}
