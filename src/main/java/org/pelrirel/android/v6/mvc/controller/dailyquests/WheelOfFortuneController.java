/*
 * A wheel-of-fortune controller that drives spin, claim, prize-generation and load requests
 * through an asynchronous service. spinWheel uses its own callback that forwards a spin result to
 * updateListener without opening a view. The other methods share createService, whose callback
 * casts every result to WheelOfFortuneEntity and opens WheelOfFortuneFragment with it. Each call
 * builds a new service instance.
 */
package org.pelrirel.android.v6.mvc.controller.dailyquests;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.controller.ViewAndModel;
import org.pelrirel.android.v6.mvc.controller.fyber.FyberController;
import org.pelrirel.android.v6.mvc.entity.dailyquests.WheelOfFortuneEntity;
import org.pelrirel.android.v6.mvc.entity.dailyquests.WheelOfFortuneSpinEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.dailyquests.WheelOfFortuneAsyncService;
import app.wheel.WheelOfFortuneFragment;

public final class WheelOfFortuneController extends FyberController {

    public final void spinWheel(boolean respin) {
        WheelOfFortuneAsyncService service = AsyncServiceFactory.createAsyncService(WheelOfFortuneAsyncService.class,
                new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public final void onServiceCallStart() {
                    }

                    @Override
                    public final <E extends Serializable> void onServiceResult(E result) {
                        // The cast is unchecked: any other result type throws ClassCastException
                        // here.
                        WheelOfFortuneSpinEntity wheelSpinEntity = (WheelOfFortuneSpinEntity) result;
                        if (updateListener != null) {
                            // The params slot is always null for spin results.
                            updateListener.onViewResult(wheelSpinEntity, null);
                        }
                    }
                });
        // respin selects the respin request; false gives an ordinary spin, and both go to the same
        // callback.
        if (respin) {
            service.respin();
        } else {
            service.spin();
        }
    }

    public final void claimBonus(Integer bonusType, String bonusToken) {
        // The token overload is used only when both values are present: for example, a type of 3
        // with a null token falls back to the no-argument claim.
        if (bonusType != null && bonusToken != null) {
            createService().claimPrize(bonusType, bonusToken);
        } else {
            createService().claimPrize();
        }
    }


    public final void claimChest2(int chestState) {
        // The chest state is passed on unchanged; the result reopens the wheel fragment through
        // createService.
        createService().claimChest(chestState);
    }

    public final void generatePrizes() {
        createService().generateNewPrizes();
    }

    private WheelOfFortuneAsyncService createService() {
        WheelOfFortuneAsyncService service = AsyncServiceFactory.createAsyncService(WheelOfFortuneAsyncService.class,
                new AbstractAsyncServiceCallback(controllerCallback) {
                    @Override
                    public final <E extends Serializable> void onServiceResult(E result) {
                        // Every reply on this shared callback must be a WheelOfFortuneEntity,
                        // otherwise the cast throws before the view is built.
                        WheelOfFortuneEntity bonusDialogEntity = (WheelOfFortuneEntity) result;
                        ViewAndModel<WheelOfFortuneEntity> viewAndModel = new ViewAndModel<>(WheelOfFortuneFragment.class, bonusDialogEntity);
                        // Unlike the spin path, callback is not null-checked here.
                        callback.onViewAndModel(viewAndModel);
                    }
                });
        return service;
    }

    public final void load2() {
        WheelOfFortuneAsyncService service = createService();
        service.load();
    }
}
