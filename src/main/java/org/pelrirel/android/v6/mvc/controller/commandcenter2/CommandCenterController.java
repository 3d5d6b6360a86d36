/*
 * Starts command-center requests and routes each reply to a screen. Every public method gets its
 * service from AsyncServiceFactory with a callback bound to controllerCallback, then sends the
 * request, and the reply arrives later in onServiceResult. Most replies become either a
 * ViewAndModel that names the target view class and an argument bundle, passed to
 * callback.onViewAndModel, or an entity plus bundle handed to updateListener.onViewResult.
 * capitulate chains into loadTaldarelHistory, so one capitulation leads to two TaldarelTabsView
 * results, one after the other. loadInventory instead hands the reply to a prepared
 * AsyncServiceCallbackForView.
 */
package org.pelrirel.android.v6.mvc.controller.commandcenter2;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.rallenex.RalleNexResultEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceCallbackForView;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.commandcenter.taldarel.TaldarelAsyncService;
import org.pelrirel.android.v6.mvc.service.commandcenter.simulator.SimulatorAsyncService;
import org.pelrirel.android.v6.mvc.service.inventory.InventoryAsyncService;
import org.pelrirel.android.v6.mvc.service.rallenex.RalleNexResultAsyncService;
import org.pelrirel.android.v6.mvc.service.ranking.RankingAsyncService;
import org.pelrirel.android.v6.mvc.view.commandcenter.taldarel.TaldarelTabsView;
import org.pelrirel.android.v6.mvc.view.commandcenter.simulator.SimulatorView;
import org.pelrirel.android.v6.mvc.view.inventory2.InventoryTabsFragment;
import org.pelrirel.android.v6.mvc.view.rallenex.RalleNexView;

public final class CommandCenterController extends BaseController {

    /**
     * Capitulates to playerId, then shows the result in the taldarel tabs with
     * "arg_change_tab" set to 1.
     */
    public final void capitulate(int playerId) {
        // Built before the request and captured by the callback. It is never sent to the service
        // and is only attached to the view once the reply arrives.
        final Bundle bundle = new Bundle();
        bundle.putInt("arg_change_tab", 1);
        TaldarelAsyncService taldarelService = AsyncServiceFactory.createAsyncService(
                TaldarelAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {

                    @Override
                    public <E extends Serializable> void onServiceResult(E entity) {
                        if (callback != null) {
                            ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(TaldarelTabsView.class, entity, bundle);
                            callback.onViewAndModel(viewAndModel);
                            // The history request starts only after the taldarel result is
                            // shown, so the tabs receive a second showView with the history. No
                            // history is requested when callback is null.
                            loadTaldarelHistory();
                        }
                    }
                });
        // Only playerId goes to the service. The tab bundle is used solely when the reply is
        // turned into a view.
        taldarelService.capitulate(playerId);
    }

    /**
     * Shows taldarel history in TaldarelTabsView and selects tab 1 through
     * "arg_selected_tab".
     */
    public final void loadTaldarelHistory() {
        TaldarelAsyncService taldarelService = AsyncServiceFactory.createAsyncService(
                TaldarelAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {

                    @Override
                    public <E extends Serializable> void onServiceResult(E entity) {
                        // With no callback the reply is dropped and nothing is shown.
                        if (callback == null) {
                            return;
                        }
                        // A new bundle is made for each reply. Its key, "arg_selected_tab",
                        // differs from the "arg_change_tab" key that capitulate sends, so across
                        // the chained calls the tabs receive two different keys.
                        Bundle rankingBundle = new Bundle();
                        rankingBundle.putInt("arg_selected_tab", 1);
                        ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(TaldarelTabsView.class, entity,
                                rankingBundle);
                        callback.onViewAndModel(viewAndModel);
                    }
                });
        // Takes no arguments, so which history comes back is decided by the service alone.
        taldarelService.capitulateHistoryLoad();
    }

    public final void loadRalleNex(int reportId) {
        // reportId is used twice: it is sent to the service and it reaches the view under
        // "military_report_id". The callback later adds to this same captured bundle.
        final Bundle bundle = new Bundle();
        bundle.putInt("military_report_id", reportId);
        RalleNexResultAsyncService ralleNexResultAsyncService = AsyncServiceFactory.createAsyncService(
                RalleNexResultAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {

                    @Override
                    public <E extends Serializable> void onServiceResult(E entity) {
                        if (callback == null) {
                            return;
                        }
                        // "has_generals_tab" is set only for a RalleNexResultEntity. For any
                        // other result the key is absent from the bundle.
                        if (entity instanceof RalleNexResultEntity) {
                            // Example: for reportId 42 with showGeneralsTab false, the view gets
                            // "military_report_id" = 42 and "has_generals_tab" = false.
                            boolean showGeneralsTab = ((RalleNexResultEntity)entity).showGeneralsTab;
                            bundle.putBoolean("has_generals_tab", showGeneralsTab);
                        }
                        ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(RalleNexView.class, entity, bundle);
                        callback.onViewAndModel(viewAndModel);
                    }
                });
        ralleNexResultAsyncService.loadRalleNexResult(reportId);
    }

    /**
     * The caller's params bundle is not sent to the service, since activateProtection takes no
     * arguments. It is passed unchanged to updateListener together with the result.
     */
    public final void activateProtection(Bundle params) {
        RalleNexResultAsyncService ralleNexResultAsyncService = AsyncServiceFactory.createAsyncService(
                RalleNexResultAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {

                    @Override
                    public <E extends Serializable> void onServiceResult(E entity) {
                        updateListener.onViewResult(entity, params);
                    }
                });
        ralleNexResultAsyncService.activateProtection();
    }

    public final void openAlliance(int allianceId) {
        RankingAsyncService service = AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
                new AbstractAsyncServiceCallback(controllerCallback) {

                    @Override
                    public <E extends Serializable> void onServiceResult(E entity) {
                        // The bundle is built inside the callback, so each reply gets a new one
                        // that holds the allianceId captured from the call.
                        Bundle bundle = new Bundle();
                        bundle.putInt("allianceId", allianceId);

                        updateListener.onViewResult(entity, bundle);
                    }
                });
        service.openAlliance(allianceId);
    }

    public final void openPlayer(int personId) {
        RankingAsyncService rankingAsyncService = AsyncServiceFactory.createAsyncService(RankingAsyncService.class,
                new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E entity) {
                        if (callback == null) {
                            return;
                        }
                        // The listener always gets "fromWeldaTec" set to true from this
                        // path, along with the requested user id.
                        Bundle params = new Bundle();
                        params.putInt("userId", personId);
                        params.putBoolean("fromWeldaTec", true);
                        updateListener.onViewResult(entity, params);
                    }
                });
        rankingAsyncService.openPlayer(personId);
    }

    /**
     * ralleNexId is the only input sent. The reply opens SimulatorView without a bundle.
     */
    public final void loadSimulator(int ralleNexId) {
        SimulatorAsyncService simulatorService = AsyncServiceFactory.createAsyncService(SimulatorAsyncService.class,
                new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E entity) {
                        if (callback == null) {
                            return;
                        }
                        ViewAndModel<Serializable> viewAndModel = new ViewAndModel<Serializable>(SimulatorView.class, entity);
                        callback.onViewAndModel(viewAndModel);
                    }
                });
        simulatorService.loadSimulator(ralleNexId);
    }

    /**
     * Instead of an anonymous callback this uses AsyncServiceCallbackForView with
     * InventoryTabsFragment.class as its target, so how the reply is shown is decided by that
     * class.
     */
    public final void loadInventory() {
        InventoryAsyncService inventoryService = AsyncServiceFactory.createAsyncService(InventoryAsyncService.class,
                new AsyncServiceCallbackForView(controllerCallback, InventoryTabsFragment.class));
        inventoryService.loadInventory();

    }

}
