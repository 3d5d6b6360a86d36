/*
 * A tournament list built on the hooks of BaseSelectableListFragment. loadItems turns the model
 * into a flat array with an active section and a finished section, each headed by a TitleRow, and
 * the view-type methods give headers and tournament cards separate layouts. applyParams starts
 * loading through the controller cast to TournamentsLoader, and onFinished reloads only while the
 * activity has window focus. Clicking a real tournament asks an async TournamentsService for its
 * progress and passes an AllianceTournamentTypeCallback that holds the presenter's
 * navigationListener.
 */
package org.pelrirel.android.v6.mvc.view.tournaments;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import tournament.TournamentCardBinder;

import java.util.ArrayList;
import java.util.Arrays;


import app.tournaments.callbacks.AllianceTournamentTypeCallback;
import app.tournaments.callbacks.TournamentsLoader;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.entity.tournaments.TournamentsEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.tournaments.TournamentsService;
import org.pelrirel.android.v6.mvc.view.BaseSelectableListFragment;

public class TournamentsView extends BaseSelectableListFragment {

    @Override
    public final long remainingSecondsOf(Object item) {
        // The remaining seconds for a countdown come straight from the tournament's time left.
        return ((TournamentsEntity.Tournament)item).getTimeLeft();
    }

    @Override
    public final boolean isItemActive(Object item) {
        // A tournament is active only while its time left is strictly positive, so a value of zero
        // or below counts as inactive.
        return ((TournamentsEntity.Tournament)item).getTimeLeft() > 0;
    }

    @Override
    public final void setItemRemainingSeconds(Object item, long itemId) {
        ((TournamentsEntity.Tournament)item).setTimeLeft(itemId);
    }

    @Override
    public final boolean shouldHandleBack() {
        return false;
    }

    @Override
    public final String getTitle() {
        return getString(R.string.tournaments_title);
    }

    @Override
    public final void applyParams(Bundle params) {
        super.applyParams(params);

        // The layout is disabled before the load request is made.
        disableLayout();
        disableLayout();

        ((TournamentsLoader)controller).loadTournaments();

    }

    @Override
    public final void onFinished(Object data) {
        Activity activity = getActivity();
        // When the fragment has no activity, getActivity returns null; that case counts as having
        // no focus, so no reload happens.
        boolean hasFocus = activity != null && activity.hasWindowFocus();

        if(hasFocus) {
            disableLayout();
            disableLayout();

            ((TournamentsLoader)controller).loadTournaments();
        }
    }

    @Override
    public final int getViewTypeCount2() {
        return 2;
    }

    @Override
    public final int getItemViewTypeAt(int position) {
        // TitleRow rows get view type 0 and every other row gets 1. These values must match
        // getViewTypeCount2 (which returns 2) and getLayoutResForViewType.
        return items[position] instanceof TitleRow ? 0 : 1;
    }

    @Override
    public final int getLayoutResForViewType(int viewType) {
        return viewType == 0 ? R.layout.tournament_list_item_title : R.layout.component_tournament_info;
    }

    @Override
    public final void bindItemView(View view, int viewType, Object data) {
        // Header rows pass this cast because TitleRow extends Tournament.
        TournamentsEntity.Tournament item = (TournamentsEntity.Tournament) data;

        // For a header, the inflated tournament_list_item_title view is cast to a TextView.
        if(item instanceof TitleRow) {
            TextView tv = (TextView)view;
            String title = ((TitleRow)item).getTitle();

            tv.setText(title);
        }
        else {
            TournamentCardBinder.bind(view, item);
        }
    }

    @Override
    public final void onItemClicked(View v, int position, Object item) {
        openTournament((TournamentsEntity.Tournament) item);
    }

    public final void openTournament(TournamentsEntity.Tournament tournament) {
        // Null rows and header rows are ignored, so clicking a header does nothing.
        if(tournament != null && !(tournament instanceof TitleRow)) {

            disableLayout();
            disableLayout();

            // The finished flag passed to the callback depends only on the status being 2, not on
            // the time left.
            boolean finished = tournament.getStatus() == 2;
            TournamentsLoader presenter = (TournamentsLoader)controller;
            int id = tournament.getId();
            String type = tournament.getType();
            AsyncServiceFactory.createAsyncService(TournamentsService.class,
                    new AllianceTournamentTypeCallback(presenter.navigationListener, finished))
                    .loadTournamentProgress(id, type);
        }
    }

    @Override
    public final TournamentsEntity.Tournament[] loadItems() {
        ArrayList<TournamentsEntity.Tournament> items = new ArrayList<>();
        TournamentsEntity entity = (TournamentsEntity) model;

        // A section whose array is null or empty is left out together with its header. For
        // example, 3 active and 0 finished tournaments give 4 rows: one header and three cards.
        if(entity.getActiveTournaments() != null && entity.getActiveTournaments().length > 0){
            items.add(new TitleRow(getString(R.string.tournament_state_active)));
            items.addAll(Arrays.asList(entity.getActiveTournaments()));
        }

        if(entity.getFinishedTournaments() != null && entity.getFinishedTournaments().length > 0) {
            items.add(new TitleRow(getString(R.string.tournament_state_finished)));
            items.addAll(Arrays.asList(entity.getFinishedTournaments()));
        }

        // If both sections are empty, the result is an empty array.
        return items.toArray(new TournamentsEntity.Tournament[items.size()]);
    }

    /**
     * A header row that extends Tournament so it can sit in the same Tournament[] as the cards.
     * Only its title is set.
     */
    public static class TitleRow extends TournamentsEntity.Tournament {

        private String title;

        public TitleRow(String title) {
            this.title = title;
        }

        public final String getTitle() {
            return title;
        }
    }
}
