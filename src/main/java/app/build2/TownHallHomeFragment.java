/*
 * Shows the town hall home screen as a list of menu entries, with an optional diamond-discount
 * banner above the list headers. loadItems builds the entries from the model. onItemClicked
 * matches each entry's reward id and starts an async service whose callback receives the
 * controller's navigation listener. onRefreshUi places the banner and runs its countdown through a
 * shared CountdownTimer. When the countdown finishes, restoreState reloads the town hall data, and
 * onDestroyView cancels the timer.
 */
package app.build2;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.util.LinkedList;

import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.mvc.controller.build.BuildScreenController;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;
import org.pelrirel.android.v6.mvc.entity.build.TownHallHomeEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.build.AllConstructionsAsyncService;
import org.pelrirel.android.v6.mvc.service.build.BuildScreenAsyncService;
import org.pelrirel.android.v6.mvc.service.build.TownHallAsyncService;
import org.pelrirel.android.v6.mvc.service.pelvetor.PelveTorAsyncService;
import org.pelrirel.android.v6.mvc.view.LockedListFragment;
import org.pelrirel.android.v6.util.DisplayUtils;
import app.build.BuildScreenHandler;
import app.build.TargetClassCallback;
import app.build.TownHallAllConstructionsCallback;
import app.build.TownHallHomeCallback;
import app.lock.WelleViaManager;
import app.throne.PelveTorView;
import timer.CountdownTimer;
import session.VillageSessionState;

public class TownHallHomeFragment extends LockedListFragment<TownHallHomeEntity, BuildScreenHandler>
        implements CountdownTimer.CountdownListener {
    /**
     * Created lazily on the first refresh that shows a discount, then reused on later refreshes;
     * it is cancelled in onDestroyView.
     */
    public CountdownTimer discountTimer;
    /**
     * The flag is static, so every instance of this fragment shares it; once set in onRefreshUi,
     * later refreshes skip the one-time scroll.
     */
    public static boolean discountPopupShown = false;


    /**
     * Reused across loads: loadItems clears it before adding entries again, so repeated loads do
     * not duplicate items.
     */
    public final LinkedList<ListItem> menuItems = new LinkedList();

    /**
     * The locked-rewards helper and the manager below are two separate LevelsRewardProvider
     * instances, each built around this fragment.
     */
    @Override
    public final LockedRewardsHelper createLockedRewards() {
        return new LevelsRewardProvider(this);
    }

    @Override
    public final WelleViaManager createWelleViaManager() {
        return new LevelsRewardProvider(this);
    }

    /**
     * Updates the header offset, performs a one-time scroll, and shows or hides the discount
     * banner, all based on the current model and session state.
     */
    @Override
    public final void onRefreshUi() {
        super.onRefreshUi();
        ViewGroup.LayoutParams headerParams = viewHeadersContainer.getLayoutParams();
        final TownHallHomeEntity entity = model;
        BuildScreenEntity.DiamondDiscount diamondDiscount = entity.getDiamondDiscount();
        // With a discount, the headers are pushed down by 45 × 2 = 90dp to make room for the
        // banner; otherwise the top margin is reset to 0.
        if (diamondDiscount != null) {
            // Set margins if discount is available
            float marginPx = DisplayUtils.dpToPx(45.0f * 2, requireContext());
            ((ViewGroup.MarginLayoutParams) headerParams).setMargins(0, (int) marginPx, 0, 0);
        } else {
            ((ViewGroup.MarginLayoutParams) headerParams).topMargin = 0;
        }
        viewHeadersContainer.setLayoutParams(headerParams);
        VillageSessionState sessionState = VillageSessionState.getInstance();
        // Only for session status 207, and only while the shared flag is unset: action type 3
        // scrolls to item 0, type 4 to item 1, and any other type sets the flag without scrolling.
        if (sessionState.statusCode == 207 && !discountPopupShown)  {
            if (sessionState.actionType == 3) {
                scrollToItem(0);
            } else if (sessionState.actionType == 4) {
                scrollToItem(1);
            }
            discountPopupShown = true;
        }
        BuildScreenEntity.DiamondDiscount dd = entity.getDiamondDiscount();
        if (dd != null) {
            String value = dd.getDiamondDiscountPercent();
            String title = dd.getTitle();
            long endTime = dd.getTimeLeft();
            diamondDiscountBannerTop.setDiscountInfo(value, title);

            // A single timer instance is kept so that repeated refreshes restart the same object
            // instead of creating new ones.
            if (discountTimer == null) {
                discountTimer = new CountdownTimer(this, false);
            }
            // The entity's time left is multiplied by 1000 before it is passed to the banner, so
            // 60 becomes 60000.
            diamondDiscountBannerTop.startTimer(endTime * 1000, discountTimer);
            diamondDiscountBannerTop.setVisibility(View.VISIBLE);
        } else {
            diamondDiscountBannerTop.setVisibility(View.GONE);
        }

    }

    /**
     * When the discount countdown ends, the screen reloads with its current params, which can hide
     * the banner if the new model no longer has a discount.
     */
    @Override
    public final void onCountdownFinished(int requestCode) {
        restoreState(params);
    }

    /**
     * Besides the base restore, this starts a fresh town hall load whose callback receives the
     * controller's navigation listener.
     */
    @Override
    public final void restoreState(Bundle b) {
        super.restoreState(b);
        AsyncServiceFactory.createAsyncService(TownHallAsyncService.class,
                new TownHallHomeCallback(((BuildScreenHandler) (controller)).navigationListener)).load();
    }

    /**
     * After the base handling, the clicked entry's rewardId chooses a service: 1 and 2 load build
     * screens 3 and 4 with this screen's coordinates, 3 loads all constructions, and 4 opens
     * PelveTorView; any other id starts nothing.
     */
    @Override
    public final void onItemClicked(View view, int position, ListItem item) {
        super.onItemClicked(view, position, item);
        final BuildScreenHandler h = (BuildScreenHandler)controller;
        switch (item.rewardId) {
            case 1:
                AsyncServiceFactory.createAsyncService(BuildScreenAsyncService.class,
                        new TargetClassCallback(h.navigationListener,
                                BuildScreenController.getControllerClass(3),
                                buildCoordinatesBundle()))
                        .load(3);
                break;

            case 2:
                AsyncServiceFactory.createAsyncService(BuildScreenAsyncService.class,
                        new TargetClassCallback(h.navigationListener,
                                BuildScreenController.getControllerClass(4),
                                buildCoordinatesBundle()))
                        .load(4);
                break;

            case 3:
                AsyncServiceFactory.createAsyncService(AllConstructionsAsyncService.class,
                        new TownHallAllConstructionsCallback(h.navigationListener)).load();
                break;

            case 4:
                AsyncServiceFactory.createAsyncService(PelveTorAsyncService.class,
                        new AsyncServiceCallbackForView(h.navigationListener, PelveTorView.class))
                        .load();
                break;
        }
    }

    /**
     * Copies x and y from params into a new bundle; if params is null or lacks either key, it
     * returns null.
     */
    public final Bundle buildCoordinatesBundle() {
        if (params != null && params.containsKey("x") && params.containsKey("y")) {
            Bundle bundle = new Bundle();
            bundle.putInt("x", params.getInt("x"));
            bundle.putInt("y", params.getInt("y"));
            return bundle;
        }
        return null;
    }
    /**
     * The entries come in a fixed order: economy, military, an optional all-constructions entry,
     * and statistics; their final arguments 1 to 4 match the cases in onItemClicked.
     */
    @Override
    public final Object[] loadItems() {
        menuItems.clear();
        menuItems.add(new ListItem(R.string.economy_constructions,
                R.drawable.img_home_economy_constructions, 0, 1));
        menuItems.add(new ListItem(R.string.military_constructions,
                R.drawable.img_home_military_constructions, 0, 2));
        final int constructionCount = model.getCurrentConstructionCount();
        // The all-constructions entry appears only when at least one construction is in progress
        // and passes that count along; with 0 the list has three entries.
        if (constructionCount > 0) {
            menuItems.add(new ListItem(R.string.all_constructions,
                    R.drawable.img_home_all_current_constructions, constructionCount, 3));
        }

        final ListItem statisticItem = new ListItem(R.string.statistics, R.drawable.statistics_menu_icon, 0, 4);
        menuItems.add(statisticItem);
        return menuItems.toArray(new ListItem[menuItems.size()]);
    }

    /**
     * The discount timer is cancelled before the base teardown so that its finish callback does
     * not trigger a reload after the view is gone.
     */
    @Override
    public final void onDestroyView() {
        if (discountTimer != null) {
            discountTimer.cancel();
        }
        super.onDestroyView();
    }

    /**
     * The footer is inflated by the base class but always hidden on this screen.
     */
    @Override
    public final void onFooterInflated(View layout) {
        super.onFooterInflated(layout);
        baseViewFooter.setVisibility(View.GONE);
    }
    @Override
    public final String getTitle() {
        return getString(R.string.town_hall);
    }
}
