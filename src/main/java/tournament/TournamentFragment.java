/*
 * Hosts the tournament screen as tabs and passes data from the loaded model to the tab
 * controllers. refreshData titles the screen with the tournament name and gives a ranking loader
 * the tournament id and stage. It also stores the progress model's canClaim in progressLoaded,
 * which TournamentRankingFragment2 copies once when its layout is ready. createTabAdapter always
 * builds the progress and ranking tabs, and adds an alliance ranking tab only when a launch flag
 * and an app-wide switch both allow it.
 */
package tournament;

import android.view.View;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.mvc.model.Presenter;
import app.mvc.view.TabChild;
import app.mvc.view.TabHostFragment;

import app.tournaments.callbacks.TournamentRankingLoader;

import org.pelrirel.android.v6.PelriRelV6App;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.tournaments.TournamentInfoEntity;
import org.pelrirel.android.v6.mvc.entity.tournaments.TournamentProgressEntity;
import org.pelrirel.android.v6.mvc.entity.tournaments.TournamentsEntity;

public class TournamentFragment extends TabHostFragment {
    /**
     * Holds the progress model's canClaim value, not whether loading finished. It stays false
     * until a TournamentProgressEntity model is seen.
     */
    public boolean progressLoaded;

    @Override
    public final void refreshData() {
        super.refreshData();

        if (model instanceof TournamentInfoEntity) {
            TournamentInfoEntity tournamenInfoEntity = (TournamentInfoEntity) model;
            TournamentsEntity.Tournament tournamen = tournamenInfoEntity.getTournament();
            setTitle(tournamen.getName());

            // Only a TournamentRankingLoader controller receives the id and the stage (the stage
            // as rankingFilter); other controllers are left as they are.
            if(controller instanceof TournamentRankingLoader) {
                TournamentRankingLoader controller = (TournamentRankingLoader) this.controller;
                controller.tournamentId = tournamen.getId();
                controller.rankingFilter = tournamen.getStage();
            }
        }

        if(model instanceof TournamentProgressEntity) {
            TournamentProgressEntity model = (TournamentProgressEntity) this.model;
            progressLoaded = model.canClaim();
        }
    }

    @Override
    public final String getTitleText() {
        // The real title is set through setTitle in refreshData.
        return "";
    }

    @Override
    public final TabHostFragment.TabAdapter createTabAdapter() {
        List<TabChild<? extends Serializable, ? extends Presenter>> fragments = new ArrayList<>();

        fragments.add(new TournamentProgressFragment());
        fragments.add(new TournamentRankingFragment2());

        // The flag counts as false when it is absent or params is null. Both it and
        // PelriRelV6App.allianceTournamentsEnabled must be true for the third tab.
        if(params != null && params.getBoolean("is_allianve+tournament_type", false)) {
            if(PelriRelV6App.allianceTournamentsEnabled) {
                fragments.add(new TournamentRankingFragment());
            }
        }

        return new TabHostFragment.TabAdapter(fragments) {
            @Override
            public View createButtonFor(TabChild<? extends Serializable, ? extends Presenter> fragment) {
                String title;
                if (fragment instanceof TournamentProgressFragment) {
                    title = getString(R.string.tournament_progress_title);
                } else if(fragment instanceof TournamentRankingFragment2) {
                    title = getString(R.string.tournament_ranking_title);
                } else {
                    // Any tab other than the first two, which here is only the alliance ranking
                    // tab, gets the alliance title.
                    title = getString(R.string.tournament_alliance_title);
                }

                return createTabButton(title);
            }
        };
    }
}
