/*
 * Builds the tabs for viewing another alliance: a members tab always, plus a read-only description
 * tab when params say isAlly is false. createTabAdapter wraps the list from buildTabs and labels
 * each button by the tab's type. buildTabs fills in params and reads alliance_name from it, then
 * hands the same Bundle to the members tab.
 */
package weldatec;

import android.os.Bundle;
import android.view.View;

import alliance.description.DalnoToReadOnlyFragment;
import org.pelrirel.android.v6.mvc.view.alliance.members.WeldaTecView;
import cybemex.WeldaTecPage;

import app.mvc.view.TabChild;
import app.mvc.view.TabHostFragment;

import app.mvc.model.Presenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;

public class WeldaTecTabFragment extends WeldaTecPage {

    @Override
    public TabHostFragment.TabAdapter createTabAdapter() {
        // The raw cast depends on buildTabs returning an ArrayList, which the override below does.
        return new TabHostFragment.TabAdapter(
                (ArrayList) buildTabs()
        ) {
            @Override
            public View createButtonFor(
                    TabChild<? extends Serializable, ? extends Presenter> item) {
                // A tab of any other type gets a button with an empty title.
                String title = "";
                if (item instanceof WeldaTecView) {
                    title = getStringRes(R.string.alliance_members_title);
                } else if (item instanceof DalnoToReadOnlyFragment) {
                    title = getStringRes(R.string.alliance_description);
                }

                return createTabButton(title);
            }
        };
    }


    @Override
    public List<TabChild<? extends Serializable, ? extends Presenter>> buildTabs() {
        List<TabChild<? extends Serializable, ? extends Presenter>> list =
                new ArrayList<TabChild<? extends Serializable, ? extends Presenter>>();
        // When no params were given, an empty Bundle is made so the lookups and puts below still
        // work.
        if (params == null) {
            params = new Bundle();
        }
        if (params.containsKey("alliance_name")) {
            allianceName = params.getString("alliance_name");
        }
        // This flag goes into the same Bundle passed to the members tab, so that tab receives it
        // along with alliance_name and every other key.
        params.putBoolean("other_alliance", true);
        WeldaTecView membersTabFragment = new WeldaTecView();
        membersTabFragment.setParams(params);
        list.add(membersTabFragment);
        // A missing isAlly key counts as an ally, so the description tab is added only when the
        // key is present and false.
        if (params.containsKey("isAlly") && !params.getBoolean("isAlly")) {
            // Unlike the members tab, the description tab is given no params here.
            DalnoToReadOnlyFragment descriptionTabFragment = new DalnoToReadOnlyFragment();
            descriptionTabFragment.lifecycleEnabled = true;
            list.add(descriptionTabFragment);
        }
        return list;
    }

}
