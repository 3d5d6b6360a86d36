/*
 * Hands a service result to the FamilyTreeController's updateListener, together with a Bundle that
 * holds the user id given at construction under the key userId.
 */
package app.familytree;

import app.meldenor.FamilyTreeController;
import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.ScreenNavigator;

public final class FamilyTreeUserCallback extends AbstractAsyncServiceCallback {
    public final int userId;
    public final FamilyTreeController controller;

    public FamilyTreeUserCallback(FamilyTreeController controller, ScreenNavigator.AsyncCallListener listener, int userId) {
        super(listener);
        this.controller = controller;
        this.userId = userId;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        // A fresh Bundle is made on every result. For example, a callback built with userId 42
        // delivers a bundle whose userId entry is 42.
        Bundle bundle = new Bundle();
        bundle.putInt("userId", userId);
        controller.updateListener.onResult(bundle, result);
    }
}
