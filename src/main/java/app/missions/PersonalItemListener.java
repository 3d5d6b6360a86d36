/*
 * Expiry listener for personal mission rows. Whenever any row's countdown ends, it reloads the
 * whole missions fragment, whatever item expired.
 */
package app.missions;

import app.ui.CountdownListAdapter;

import org.pelrirel.android.v6.mvc.entity.missions.details.IMissionPersonalItem;

/**
 * Event listener called when a missions item expires.
 */

public final class PersonalItemListener implements CountdownListAdapter.ExpiryListener {
    public final MissionsBaseFragment fragment;

    public PersonalItemListener(MissionsBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemExpired(Object item) {
        final IMissionPersonalItem missionItem = (IMissionPersonalItem) item;
        MissionsBaseFragment.reload(fragment);
    }
}
