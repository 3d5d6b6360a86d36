/*
 * Builds the tabbed popup for one alliance member's forces. The army list tab is always present. A
 * trainings tab is added only when the "allianceMemberHasTrainings" parameter is true.
 */
package org.pelrirel.android.v6.mvc.view.alliance.members;

import android.view.View;
import android.widget.Button;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.Controller;
import org.pelrirel.android.v6.mvc.view.dialog.PopupView;
import org.pelrirel.android.v6.mvc.view.dialog.TabHostFragment;

public class AllianceMemberArmiesView extends TabHostFragment {

    @Override
    public TabHostFragment.TabAdapter createTabAdapter() {

        List<PopupView<? extends Serializable, ? extends Controller>> tabInfoList = new ArrayList<PopupView<? extends Serializable, ? extends Controller>>(
                2);
        tabInfoList.add(new ArmyListView());
        boolean hasTraining = params.getBoolean("allianceMemberHasTrainings");
        if (hasTraining) {
            tabInfoList.add(new AllianceMemberTrainingsView()); 
        }
        TabHostFragment.TabAdapter adapter = new TabHostFragment.TabAdapter(tabInfoList) {

            @Override
            public View createTabView(PopupView<? extends Serializable, ? extends Controller> view) {
                Button tab;
                String text;
                // Tab labels go by view type: ArmyListView gets the armies label, and any other
                // tab, here only the trainings view, gets the trainings label.
                if (view instanceof ArmyListView) {
                    text = getStringRes(R.string.alliance_members_armies_tab_armies);
                } else {
                    text = getStringRes(R.string.alliance_members_armies_tab_trainings);
                }
                tab = createTabButton(text);
                return tab;
            }
        };
        return adapter;
    }

    @Override
    public String getTitle() {
        String title = getStringRes(R.string.alliance_members_armies_title);
        return title;
    }
}
