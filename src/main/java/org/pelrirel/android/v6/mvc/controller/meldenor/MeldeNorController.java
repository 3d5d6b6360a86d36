/*
 * Starts the requests behind several screens and routes each reply to the view that shows it.
 * Every public method follows the same steps: it creates a service from AsyncServiceFactory with
 * an anonymous AbstractAsyncServiceCallback built on the inherited controllerCallback, then calls
 * that service's load method. The callback later casts the result to the screen's entity type,
 * pairs it with a view class in a ViewAndModel and passes that to onViewAndModel. Two methods also
 * carry a caller's Bundle into the ViewAndModel, and loadZalraNo forwards a count to the service.
 * No state is kept between calls; each call makes its own service and callback.
 */
package org.pelrirel.android.v6.mvc.controller.meldenor;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.BaseController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.meldenor.PalaceHomeEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.zalrano.ZalraNoEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.EmperorEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.GeneralsInDefenseEntity;
import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.GovernorsEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.meldenor.PalaceHomeAsyncService;
import org.pelrirel.android.v6.mvc.service.meldenor.zalrano.ZalraNoAsyncService;
import org.pelrirel.android.v6.mvc.service.meldenor.familytree.FamilyTreeAsyncService;
import org.pelrirel.android.v6.mvc.service.meldenor.generalsindefense.GeneralsGovernorsAsyncService;
import org.pelrirel.android.v6.mvc.service.meldenor.marriages.MarriagesAsynService;
import org.pelrirel.android.v6.mvc.view.meldenor.ZalraNoView;
import org.pelrirel.android.v6.mvc.view.meldenor.familytree.EmperorFragment;
import org.pelrirel.android.v6.mvc.view.meldenor.PalaceHomeView;
import org.pelrirel.android.v6.mvc.view.meldenor.generals.GeneralsInDefenseView;
import org.pelrirel.android.v6.mvc.view.meldenor.generals.GovernorsView;
import org.pelrirel.android.v6.mvc.view.meldenor.marriages.MarriagesView;

/**
 * Great People controller
 */
public final class MeldeNorController extends BaseController {
    /**
     * Loads marriages screen from the service
     */
    public final void loadMarriages() {
        MarriagesAsynService marriagesAsynService = AsyncServiceFactory.createAsyncService(
                MarriagesAsynService.class, new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E model) {
                        // The result is delivered only when the inherited callback field is set;
                        // otherwise it is discarded with no view built.
                        if (callback != null) {
                            // Unlike the other loaders, this one does not cast the model, so any
                            // Serializable the service returns reaches MarriagesView as it is.
                            ViewAndModel<Serializable> viewAndModel = new ViewAndModel<>(MarriagesView.class, model);
                            callback.onViewAndModel(viewAndModel);
                        }
                    }
                });
        // The load is issued after the callback has been registered through the factory, so the
        // reply has somewhere to go.
        marriagesAsynService.load();
    }

    /**
     * Loads my Palace home screen from the service
     * 
     * @param palaceParams
     *            the parameters that are needed for the home screen
     */
    public final void loadPalaceHome(final Bundle palaceParams) {
        PalaceHomeAsyncService palaceHomeAsyncService = AsyncServiceFactory
                .createAsyncService(PalaceHomeAsyncService.class, new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E model) {
                        if (callback != null) {
                            // palaceParams is captured by the anonymous class, which is why it is
                            // final, and handed unchanged to the view alongside the cast
                            // PalaceHomeEntity; a null Bundle is passed along as null.
                            ViewAndModel<PalaceHomeEntity> viewAndModel = new ViewAndModel<>(PalaceHomeView.class,
                                    (PalaceHomeEntity) model, palaceParams);
                            callback.onViewAndModel(viewAndModel);
                        }
                    }
                });
        palaceHomeAsyncService.load();
    }

    /**
     * Loads generals in defense screen from the service
     */
    public final void loadGeneralsInDefense() {
        GeneralsGovernorsAsyncService generalsAsyncService = AsyncServiceFactory
                .createAsyncService(GeneralsGovernorsAsyncService.class,
                        new AbstractAsyncServiceCallback(controllerCallback) {
                            @Override
                            public <E extends Serializable> void onServiceResult(E model) {
                                if (callback != null) {
                                    ViewAndModel<GeneralsInDefenseEntity> viewAndModel = new ViewAndModel<>(
                                            GeneralsInDefenseView.class, (GeneralsInDefenseEntity) model);
                                    callback.onViewAndModel(viewAndModel);
                                }
                            }
                        });
        // This uses the same service class as loadGovernors; calling loadGeneralsInDefense rather
        // than loadGovernors decides which data arrives, and so which cast above applies.
        generalsAsyncService.loadGeneralsInDefense();
    }

    /**
     * Loads governors from the server
     */
    public final void loadGovernors() {
        GeneralsGovernorsAsyncService generalsAsyncService = AsyncServiceFactory.createAsyncService(
                GeneralsGovernorsAsyncService.class,
                new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E model) {
                        if (callback != null) {
                            ViewAndModel<GovernorsEntity> viewAndModel = new ViewAndModel<>(GovernorsView.class,
                                    (GovernorsEntity) model);
                            callback.onViewAndModel(viewAndModel);
                        }
                    }
                });
        // Calling loadGovernors on this fresh instance fetches data that the callback above
        // expects as a GovernorsEntity.
        generalsAsyncService.loadGovernors();
    }

    /**
     * Loads family model from the server
     * 
     * @param bundle
     *            - the parameters passed on to the family tree view
     */
    public final void loadFamilyTree(final Bundle bundle) {
        FamilyTreeAsyncService familyTreeAsyncService = AsyncServiceFactory.createAsyncService(
                FamilyTreeAsyncService.class,
                new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E model) {
                        if (callback != null) {
                            // Whatever the caller put in bundle reaches EmperorFragment together
                            // with the model, and the bundle is captured at call time, not when
                            // the reply arrives.
                            ViewAndModel<EmperorEntity> viewAndModel = new ViewAndModel<>(EmperorFragment.class,
                                    (EmperorEntity) model, bundle);
                            callback.onViewAndModel(viewAndModel);
                        }
                    }
                });
        familyTreeAsyncService.loadFamilyTree();
    }

    /**
     * Loads emperor archive screen from the service; requests the given number of entries
     */
    public final void loadZalraNo(int max) {
        ZalraNoAsyncService archiveAsyncService = AsyncServiceFactory.createAsyncService(
                ZalraNoAsyncService.class,
                new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E model) {
                        if (callback != null) {
                            ViewAndModel<ZalraNoEntity> viewAndModel = new ViewAndModel<>(
                                    ZalraNoView.class, (ZalraNoEntity) model);
                            callback.onViewAndModel(viewAndModel);
                        }
                    }
                });
        // max is forwarded untouched; the controller does no range check, so zero or negative
        // values reach the service as they are.
        archiveAsyncService.load(max);
    }
}
