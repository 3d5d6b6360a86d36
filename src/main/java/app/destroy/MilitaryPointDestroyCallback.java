/*
 * Keeps a military point's name, target id and target type from construction, and builds holding
 * arguments from them once the destroy service replies. The result and the arguments form a
 * ViewTarget. The target is delivered through the owning DestroyModule's updateListener instead of
 * the inherited navigation callback.
 */
package app.destroy;

import android.os.Bundle;

import app.map.holdings.HoldingsController;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.map.destroy.DestroyMilitaryPointEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.ScreenNavigator;
import app.controller.ViewTarget;

import app.map.destroy.DestroyMilitaryPointDialog;

/**
 * Delivers a military point destroy result to the owning module's screen listener, wrapped as a
 * target for DestroyMilitaryPointDialog.
 */
public final class MilitaryPointDestroyCallback extends AbstractAsyncServiceCallback {

    public final String pointName;
    public final int targetId;
    public final int targetType;
    public final DestroyModule owner;

    public MilitaryPointDestroyCallback(DestroyModule owner, ScreenNavigator.AsyncCallListener listener, String pointName, int targetId, int targetType) {
        super(listener);
        this.owner = owner;
        this.pointName = pointName;
        this.targetId = targetId;
        this.targetType = targetType;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // A missing owner listener or a null result means nothing is delivered.
        if (owner.updateListener != null && result != null) {
            Class viewClass = DestroyMilitaryPointDialog.class;
            // Arguments are rebuilt from the stored id, type and name on every result instead of
            // being kept between calls.
            Bundle bundle = HoldingsController.createHoldingArgs(targetId, targetType, pointName);
            // The result must be a DestroyMilitaryPointEntity, and this Bundle also goes to
            // onResult as its first argument.
            ViewTarget target = new ViewTarget(viewClass, (DestroyMilitaryPointEntity) result, bundle);
            owner.updateListener.onResult(bundle, target);
        }
    }
}
