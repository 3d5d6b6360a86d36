/*
 * Requests a member's player data when that member's name is tapped in the donations list.
 */
package xm;

import android.view.View;

import org.pelrirel.android.v6.mvc.controller.alliance.treasury.AllianceTreasuryController;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;

import app.alliance.callback2.AllianceTreasuryUserCallback;

public final class PlayerClickListener implements View.OnClickListener {

    public final AllianceDonationsFragment fragment;

    public PlayerClickListener(AllianceDonationsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        Object tag = v.getTag();
        // The tag is the member id set in bindItemView, and the cast unboxes it, so a missing tag
        // would throw NullPointerException.
        int id = (int) tag;
        AllianceTreasuryController presenter = (AllianceTreasuryController) AllianceDonationsFragment.getTreasuryController(fragment);
        // The callback carries the controller, its callback and the id along with the openPlayer
        // request.
        AsyncServiceFactory.createAsyncService(RankingAsyncService.class, new AllianceTreasuryUserCallback(presenter, presenter.callback, id))
                .openPlayer(id);
    }
}
