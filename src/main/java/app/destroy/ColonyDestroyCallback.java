/*
 * Keeps the colony name, target id and target type given at construction, and rebuilds holding
 * arguments from them when the destroy service answers. The result and those arguments become a
 * ViewTarget. The target is reported through the owning DestroyModule's updateListener rather than
 * the inherited navigation callback.
 */
package app.destroy;

import android.os.Bundle;

import app.map.holdings.HoldingsController;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.map.destroy.DestroyColonyEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.ScreenNavigator;
import app.controller.ViewTarget;

import app.map.destroy.DestroyColonyDialog;

/**
 * Delivers a colony destroy result to the owning module's screen listener, wrapped as a target for
 * DestroyColonyDialog.
 */
public final class ColonyDestroyCallback extends AbstractAsyncServiceCallback {

    public final String colonyName;
    public final int targetId;
    public final int targetType;
    public final DestroyModule owner;

    public ColonyDestroyCallback(DestroyModule owner, ScreenNavigator.AsyncCallListener listener, String colonyName, int targetId, int targetType) {
        super(listener);
        this.owner = owner;
        this.colonyName = colonyName;
        this.targetId = targetId;
        this.targetType = targetType;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // Both a listener on the owner and a non-null result are required; otherwise the result is
        // silently ignored.
        if (owner.updateListener != null && result != null) {
            Class viewClass = DestroyColonyDialog.class;
            // The same Bundle serves as the target's arguments and as the first argument passed to
            // onResult.
            Bundle bundle = HoldingsController.createHoldingArgs(targetId, targetType, colonyName);
            ViewTarget target = new ViewTarget(viewClass, (DestroyColonyEntity) result, bundle);
            owner.updateListener.onResult(bundle, target);
        }
    }
}
