/*
 * Tab host page for another alliance, built from its params bundle. buildTabs stores the alliance
 * name, flags the params with "other_alliance", and adds a WeldaTecView tab every time. It adds a
 * description tab only when "isAlly" is present and false. refreshData copies an "alliance_id"
 * param into the controller before the base refresh runs, then titles the page with the stored
 * name.
 */
package cybemex;

import android.os.Bundle;
import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.service.annotation.ControllerForked;
import org.pelrirel.android.v6.mvc.service.annotation.ViewForked;
import org.pelrirel.android.v6.mvc.view.alliance.members.WeldaTecView;

import alliancecontrollers.WeldaTecController;

import weldatec.WeldaTecTabFragment;

import dalnoTo.OwnDalnoToView;

import app.alliance4.AllianceController;
import app.mvc.model.Presenter;
import app.mvc.view.TabChild;
import app.mvc.view.TabHostFragment;

@ControllerForked(WeldaTecController.class)
@ViewForked(WeldaTecTabFragment.class)
public class WeldaTecPage extends TabHostFragment {

    public String allianceName;

    @Override
    public final void refreshData() {
        // Without "alliance_id", the controller keeps whatever id it already had.
        if (params.containsKey("alliance_id")) {
            int id = params.getInt("alliance_id");
            AllianceController aController = (AllianceController) controller;
            aController.allianceId = id;
        }
        super.refreshData();
        // allianceName is set only by buildTabs; while it is null, no title is set here.
        if (allianceName != null) {
            setTitle(allianceName);
        }
    }

    @Override
    public TabAdapter createTabAdapter() {
        return new TabAdapter(buildTabs()) {
            @Override
            public final View createButtonFor(TabChild<? extends Serializable, ? extends Presenter> tabChild) {
                // A tab of any other type gets a button with an empty title.
                String title = "";
                if (tabChild instanceof WeldaTecView) {
                    title = getStringRes(R.string.alliance_members_title);
                } else if (tabChild instanceof OwnDalnoToView) {
                    title = getStringRes(R.string.alliance_description);
                }
                return createTabButton(title);
            }
        };
    }

    @Override
    public final String getTitleText() {
        // Returns an empty string; refreshData sets the real title separately once a name is
        // known.
        return "";
    }

    public List<TabChild<? extends Serializable, ? extends Presenter>> buildTabs() {
        List<TabChild<? extends Serializable, ? extends Presenter>> tabs = new ArrayList<>();
        // A page opened without arguments has null params, so a fresh bundle is created for the
        // writes below.
        if (params == null) {
            params = new Bundle();
        }

        if (params.containsKey("alliance_name")) {
            allianceName = params.getString("alliance_name");
        }
        // The members view receives this same bundle object, flag included; the description tab
        // gets no params here.
        params.putBoolean("other_alliance", true);

        WeldaTecView membersView = new WeldaTecView();
        membersView.setParams(params);
        tabs.add(membersView);

        // A missing "isAlly" key is treated like true: the description tab is added only when the
        // key is present and false.
        if (params.containsKey("isAlly") && !params.getBoolean("isAlly")) {
            OwnDalnoToView tabDescription = new OwnDalnoToView();
            tabDescription.lifecycleEnabled = true;
            tabs.add(tabDescription);
        }
        return tabs;
    }
}
