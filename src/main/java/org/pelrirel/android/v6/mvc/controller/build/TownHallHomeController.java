/*
 * Drives the town hall screen and its navigation. Each public method creates an async service
 * through AsyncServiceFactory and starts a load. When the result arrives, the method wraps the
 * returned entity and the view class that shows it in a ViewAndModel and passes that to the
 * inherited callback. The callback field is read when the result arrives, not when the request
 * starts, so a result that comes back after the callback is cleared is dropped silently. Economy
 * and military navigation share one private path and differ only in the category number.
 */
package org.pelrirel.android.v6.mvc.controller.build;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.AbstractController;
import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.entity.build.BuildScreenEntity;
import org.pelrirel.android.v6.mvc.entity.build.TownHallAllConstructionsEntity;
import org.pelrirel.android.v6.mvc.entity.build.TownHallHomeEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.build.AllConstructionsAsyncService;
import org.pelrirel.android.v6.mvc.service.build.BuildScreenAsyncService;
import org.pelrirel.android.v6.mvc.service.build.TownHallAsyncService;
import org.pelrirel.android.v6.mvc.view.build.BuildScreenView;
import build.AllConstructionsView;
import org.pelrirel.android.v6.mvc.view.build.TownHallHomeView;

public class TownHallHomeController extends AbstractController {

    /**
     * Passes category 3, which selects both the view class and what the build-screen service
     * loads.
     */
    public void navigateToEconomyConstructions(Bundle bundle) {
        navigateToBuildScreen(3, bundle);
    }

    public void navigateToMilitaryConstructions(Bundle bundle) {
        navigateToBuildScreen(4, bundle);
    }

    private void navigateToBuildScreen(final int townHallViewCategory, final Bundle args) {
        // The view class is resolved before the request starts and captured as final so the
        // anonymous callback can use it when the result comes back.
        final Class<? extends BuildScreenView> buildClassByCategory = BuildScreenController.getBuildClassByCategory(townHallViewCategory);
        BuildScreenAsyncService townHallService = AsyncServiceFactory.createAsyncService(BuildScreenAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                // Checked at result time because the load is asynchronous and the callback may
                // have been cleared meanwhile.
                if (TownHallHomeController.this.callback != null) {
                    // The cast throws ClassCastException if the service returns any other type.
                    // The caller's bundle is carried through unchanged here, unlike the other two
                    // methods, which build their ViewAndModel without arguments.
                    ViewAndModel<BuildScreenEntity> viewAndModel = new ViewAndModel<BuildScreenEntity>(buildClassByCategory, (BuildScreenEntity) result, args);
                    TownHallHomeController.this.callback.onResult(viewAndModel);
                }
            }
        });
        // The same category that chose the view is sent to the service, so the model matches the
        // view.
        townHallService.load(townHallViewCategory);
    }

    public void navigateToAllConstructions() {
        AllConstructionsAsyncService allConstService = AsyncServiceFactory.createAsyncService(AllConstructionsAsyncService.class,
                new AbstractAsyncServiceCallback(callback) {
                    @Override
                    public <E extends Serializable> void onServiceResult(E result) {
                        // Returns early so that no ViewAndModel is built when nothing is
                        // listening.
                        if (TownHallHomeController.this.callback == null) {
                            return;
                        }
                        ViewAndModel<TownHallAllConstructionsEntity> viewAndModel = new ViewAndModel<TownHallAllConstructionsEntity>(
                                AllConstructionsView.class,
                                (TownHallAllConstructionsEntity) result);
                        TownHallHomeController.this.callback.onResult(viewAndModel);
                    }
                });
        allConstService.load();
    }

    public void load() {
        TownHallAsyncService townHallService = AsyncServiceFactory.createAsyncService(TownHallAsyncService.class, new AbstractAsyncServiceCallback(callback) {
            @Override
            public <E extends Serializable> void onServiceResult(E result) {
                if (TownHallHomeController.this.callback != null) {
                    ViewAndModel<TownHallHomeEntity> viewAndModel = new ViewAndModel<TownHallHomeEntity>(TownHallHomeView.class, (TownHallHomeEntity) result);
                    TownHallHomeController.this.callback.onResult(viewAndModel);
                }
            }
        });
        // Results are delivered only through the callback, so this method returns before the data
        // is ready.
        townHallService.load();
    }
}
