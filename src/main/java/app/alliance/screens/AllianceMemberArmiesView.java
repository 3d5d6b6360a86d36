/*
 * Hosts a member's army screen as tabs. There is always an armies grid tab, and a trainings tab is
 * added only when params holds "allianceMemberHasTrainings" as true. Each tab's button label is
 * picked by the child's type.
 */
package app.alliance.screens;

import android.os.Bundle;
import android.view.View;

import app.mvc.model.Presenter;
import app.mvc.view.TabChild;
import app.mvc.view.TabHostFragment;

import java.io.Serializable;
import java.util.ArrayList;

import org.pelrirel.android.v6.R;

public class AllianceMemberArmiesView extends TabHostFragment {
    @Override
    public final TabHostFragment.TabAdapter createTabAdapter() {
        ArrayList<TabChild<? extends Serializable, ? extends Presenter>> children = new ArrayList<>(2);
        children.add(new AllianceMemberArmiesGridView());
        Bundle params = this.params;
        // With null params, only the armies tab is built.
        if (params != null && params.getBoolean("allianceMemberHasTrainings")) {
            children.add(new AllianceMemberTrainingsFragment());
        }
        return new TabHostFragment.TabAdapter(children) {

            @Override
            public final View createButtonFor(TabChild<? extends Serializable, ? extends Presenter> tab) {
                // Any child that is not the armies grid gets the trainings label.
                return createTabButton(
                        tab instanceof AllianceMemberArmiesGridView ? getStringRes(R.string.alliance_members_armies_tab_armies) :
                                getStringRes(R.string.alliance_members_armies_tab_trainings));
            }
        };
    }

    @Override
    public final String getTitleText() {
        return getStringRes(R.string.alliance_members_armies_title);
    }
}
