/*
 * Expiry listener for transport rows. When one expires, it first runs the fragment's listener as a
 * missions dialog listener, if one is set, and then reloads the fragment.
 */
package app.missions;

import app.screen.MissionsDialogListener;
import app.ui.CountdownListAdapter;

import org.pelrirel.android.v6.mvc.entity.missions.details.ITransportMissionItem;

/**
 * Event listener called when a transport item expires.
 */

public final class TransportItemListener implements CountdownListAdapter.ExpiryListener {
    public final MissionsBaseFragment fragment;

    /**
     * Accepts only a personal missions fragment, though the field is typed more broadly.
     */
    public TransportItemListener(PersonalMissionsDialog fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemExpired(Object item) {
        final ITransportMissionItem transportItem = (ITransportMissionItem) item;
        // The listener step is skipped when none is set, but the reload still runs.
        if (fragment.listener != null) {
            ((MissionsDialogListener) fragment.listener).execute();
        }
        MissionsBaseFragment.reload(fragment);
    }
}
