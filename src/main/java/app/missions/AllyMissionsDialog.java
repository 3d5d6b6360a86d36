/*
 * Fills the ally missions tab with one section of the ally's missions, titled with the user name
 * from the fragment parameters. It cannot be collapsed and reports type 3.
 */
package app.missions;

import org.pelrirel.android.v6.mvc.entity.missions.details.MissionsAllyEntity;

import app.presenter.MissionsPresenter;

/**
 * Ally missions fragment.
 */

public class AllyMissionsDialog extends MissionsBaseFragment<MissionsAllyEntity, MissionsPresenter> {
    @Override
    public final void addSections() {
        // A model of another type adds no sections at all.
        if (!(model instanceof MissionsAllyEntity)) {
            return;
        }
        MissionsAllyEntity.MissionsItem[] items = model.getMissions();
        // The user name is required. A missing key throws instead of showing an untitled section.
        if (!params.containsKey("userName")) {
            throw new IllegalArgumentException("Missing param");
        }
        String userName = params.getString("userName");
        addSectionWithTitle(items, userName);
    }

    @Override
    public final boolean isCollapsible() {
        return false;
    }

    @Override
    public final int getType() {
        return 3;
    }
}
