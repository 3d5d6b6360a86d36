/*
 * Loads the sections of this area: economy, army, battles, special resources and evolution. Each
 * method builds its own async service, and its callback wraps the result with the fragment or view
 * class that shows it, then passes it to controllerCallback. Economy and evolution pass the model
 * as a plain Serializable. Army, battles and special resources cast it to a specific entity. Only
 * loadEconomy checks callback for null before using it.
 */
package org.pelrirel.android.v6.mvc.controller.pelvetor;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.pelvetor.army.PelveTorArmyEntity;
import org.pelrirel.android.v6.mvc.entity.pelvetor.battles.PelveTorBattlesEntity;
import org.pelrirel.android.v6.mvc.entity.pelvetor.specialresources.PelveTorSpecialResourcesEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.pelvetor.army.PelveTorArmyAsyncService;
import org.pelrirel.android.v6.mvc.service.pelvetor.battles.PelveTorBattlesAsyncService;
import org.pelrirel.android.v6.mvc.service.pelvetor.economy.PelveTorEconomyCurrentHoldingAsyncService;
import org.pelrirel.android.v6.mvc.service.pelvetor.evolution.PelveTorEvolutionAsyncService;
import org.pelrirel.android.v6.mvc.service.pelvetor.specialresources.PelveTorSpecialResourcesAsyncService;
import org.pelrirel.android.v6.mvc.view.pelvetor.economy.PelveTorEconomyTabsView;
import org.pelrirel.android.v6.mvc.view.pelvetor.evolution.EvolutionTabsFragment;
import org.pelrirel.android.v6.mvc.view.pelvetor.army.PelveTorArmyFragment;
import org.pelrirel.android.v6.mvc.view.pelvetor.battles.PelveTorBattlesFragment;
import org.pelrirel.android.v6.mvc.view.pelvetor.special.SpecialResourcesFragment;

public final class PelveTorController extends BaseController {

    public final void loadEconomy() {
        PelveTorEconomyCurrentHoldingAsyncService pelveTorEconomyCurrentHoldingAsyncService = AsyncServiceFactory.createAsyncService(PelveTorEconomyCurrentHoldingAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
            @Override
            public <E extends Serializable> void onServiceResult(E model) {
                // When no callback is attached, the economy result is dropped instead of being
                // delivered.
                if (callback != null) {
                    // No cast is made, so any Serializable result reaches PelveTorEconomyTabsView
                    // unchanged.
                    ViewAndModel<Serializable> vm = new ViewAndModel<Serializable>(
                            PelveTorEconomyTabsView.class, model);
                    callback.onViewAndModel(vm);
                }
            }
        });
        // load takes no arguments here, so the request is the same on every call.
        pelveTorEconomyCurrentHoldingAsyncService.load();
    }

    public final void loadArmy() {
        PelveTorArmyAsyncService pelveTorArmyAsyncService = AsyncServiceFactory.createAsyncService(PelveTorArmyAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
            @Override
            public <E extends Serializable> void onServiceResult(E model) {
                // The cast requires PelveTorArmyEntity. Any other model type throws
                // ClassCastException.
                ViewAndModel<PelveTorArmyEntity> vm = new ViewAndModel<PelveTorArmyEntity>(PelveTorArmyFragment.class, (PelveTorArmyEntity) model);
                // callback is used without a null check, so it must be set by the time the result
                // arrives.
                callback.onViewAndModel(vm);
            }
        });
        pelveTorArmyAsyncService.load();
    }

    public final void loadBattles() {
        PelveTorBattlesAsyncService pelveTorBattlesAsyncService = AsyncServiceFactory.createAsyncService(PelveTorBattlesAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
            @Override
            public <E extends Serializable> void onServiceResult(E model) {
                // The cast requires PelveTorBattlesEntity as the result type.
                ViewAndModel<PelveTorBattlesEntity> vm = new ViewAndModel<PelveTorBattlesEntity>(PelveTorBattlesFragment.class, (PelveTorBattlesEntity) model);
                // Like loadArmy, this calls callback directly with no null check.
                callback.onViewAndModel(vm);
            }
        });
        // The argument is always 1, and loadBattles takes no parameter to ask for anything else.
        pelveTorBattlesAsyncService.load(1);
    }

    public final void loadSpecialResources() {
        PelveTorSpecialResourcesAsyncService pelveTorSpecialResourcesAsyncService = AsyncServiceFactory.createAsyncService(PelveTorSpecialResourcesAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
            @Override
            public <E extends Serializable> void onServiceResult(E model) {
                // The cast requires PelveTorSpecialResourcesEntity. This load uses loadResources
                // rather than load.
                ViewAndModel<PelveTorSpecialResourcesEntity> vm = new ViewAndModel<PelveTorSpecialResourcesEntity>(SpecialResourcesFragment.class, (PelveTorSpecialResourcesEntity) model);
                // Delivered without a null check, the same as the army and battles loads.
                callback.onViewAndModel(vm);
            }
        });
        pelveTorSpecialResourcesAsyncService.loadResources();
    }

    public final void loadEvolution() {
        PelveTorEvolutionAsyncService asyncService = AsyncServiceFactory.createAsyncService(PelveTorEvolutionAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
            @Override
            public <E extends Serializable> void onServiceResult(E model) {
                // Like the economy load, the model is wrapped uncast, so its exact type is up to
                // the evolution fragment.
                ViewAndModel<Serializable> vm = new ViewAndModel<Serializable>(EvolutionTabsFragment.class, model);
                callback.onViewAndModel(vm);
            }
        });
        // load is always called with the fixed string "economic"; this method takes no argument to
        // choose another value.
        asyncService.load("economic");
    }
}
