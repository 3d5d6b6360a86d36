/*
 * Hosts the alliance diplomacy tabs and builds the tab list from the "has_rights" parameter.
 * Without rights only the current-relations tab exists; with rights the received and sent tabs
 * follow it, in that order. Each tab button is labelled by the type of its page. Closing the view
 * asks the alliance home service to load the alliance, and the result goes to the presenter's
 * callback.
 */
package alliance.diplomacy;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import alliance.AllianceDiplomacyLoader;
import alliance.AllianceHomeCallback;
import app.mvc.view.TabChild;
import app.mvc.view.TabHostFragment;
import app.mvc.model.BasePresenter;
import app.mvc.model.Presenter;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.alliance.AllianceHomeAsyncService;

public class AllianceDiplomacyFragment extends TabHostFragment {

    @Override
    public final void closeView() {
        // Closing triggers a fresh alliance load, whose result is handed to an
        // AllianceHomeCallback built around the presenter's callback.
        BasePresenter presenter = (AllianceDiplomacyLoader) controller;
        AsyncServiceFactory.createAsyncService(AllianceHomeAsyncService.class, new AllianceHomeCallback(presenter.callback))
                .loadAlliance();
    }

    @Override
    public final TabAdapter createTabAdapter() {
        // Missing params or a missing key both leave hasRights false, so the received and sent
        // tabs are hidden by default.
        boolean hasRights = false;
        if (params != null && params.containsKey("has_rights")) {
            hasRights = params.getBoolean("has_rights");
        }
        List<TabChild<? extends Serializable, ? extends Presenter>> fragments = new ArrayList<>();
        fragments.add(new CurrentDiplomacyFragment());
        if(hasRights) {
            fragments.add(new ReceivedDiplomacyFragment());
            fragments.add(new SentDiplomacyFragment());
        }
        return new TabAdapter(fragments) {

            @Override
            public final View createButtonFor(TabChild<? extends Serializable, ? extends Presenter> page) {
                // A page of any other type gets an empty title.
                String title = (page instanceof CurrentDiplomacyFragment) ? getStringRes(R.string.alliance_diplomacy_current)
                        : page instanceof ReceivedDiplomacyFragment ? getStringRes(R.string.alliance_diplomacy_received)
                        : page instanceof SentDiplomacyFragment ? getStringRes(R.string.alliance_diplomacy_sent)
                        : "";
                return createTabButton(title);
            }

        };
    }

    @Override
    public final String getTitleText() {
        return getStringRes(R.string.alliance_diplomacy);
    }
}
