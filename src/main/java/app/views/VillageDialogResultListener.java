/*
 * Handles the ranking and transfer buttons of a village message dialog and ignores every other
 * button id. Ranking opens RankingMenuFragment right away with a newly built RankingHomeEntity.
 * Transfer goes through an async service first, and its callback is given the tabs screen.
 */
package app.views;

import android.os.Bundle;

import app.mvc.model.BasePresenter;
import app.mvc.model.NavigationRequest;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.ranking.RankingHomeEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.premium.diamonds.transfer.WelbeRixAsyncService;
import org.pelrirel.android.v6.mvc.view.premium.diamonds.transfer.WelbeRixTabsFragment;
import org.pelrirel.android.v6.mvc.view.village.VillageView;
import quests.VillageAsyncController;
import ranking.RankingMenuFragment;

public final class VillageDialogResultListener implements MessageDialog.ButtonListener {

    public final VillageView village;

    public VillageDialogResultListener(VillageView  village) {
        this.village = village;
    }

    @Override
    public final void onDialogButton(MessageDialog dialog, Bundle args, int which) {
        VillageView view = village;
        // A null current model makes every button a no-op.
        if (VillageView.getCurrentModel(view) != null) {
            if (which == R.id.ranking_btn) {
                // Ranking and transfer each take their controller from their own VillageView
                // getter and cast it to VillageAsyncController; a controller of another type
                // throws ClassCastException.
                BasePresenter presenter = (VillageAsyncController) VillageView.getRankingController(view);
                RankingHomeEntity entity = new RankingHomeEntity();
                NavigationRequest request = new NavigationRequest(RankingMenuFragment.class, entity, null);
                presenter.callback.openView(request);
            } else if (which == R.id.transfer_btn) {
                // Transfer loads its data first. The callback opens WelbeRixTabsFragment
                // once the response arrives.
                BasePresenter presenter = (VillageAsyncController) VillageView.getTransferController(view);
                ((WelbeRixAsyncService) AsyncServiceFactory.createAsyncService(WelbeRixAsyncService.class,
                        new AsyncServiceCallbackForView(presenter.callback, WelbeRixTabsFragment.class)))
                        .loadGet();
            }
        }
    }
}
