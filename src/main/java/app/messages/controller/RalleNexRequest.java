/*
 * Turns a loaded report into a navigation request for RalleNexView, with the caller's bundle as
 * its arguments, and hands it to callback. Nothing is sent while callback is null.
 */
package app.messages.controller;

import android.os.Bundle;

import java.io.Serializable;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

import org.pelrirel.android.v6.mvc.entity.rallenex.RalleNexResultEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import org.pelrirel.android.v6.mvc.view.rallenex.RalleNexView;

/**
 * Opens the military report linked from a message, with the caller's arguments.
 */
public final class RalleNexRequest extends AbstractAsyncServiceCallback {

    /**
     * Written to in place, so the caller's own Bundle gains the "has_generals_tab" flag.
     */
    public final Bundle bundle;

    public RalleNexRequest(Bundle bundle, ScreenNavigator.AsyncCallListener listener) {
        super(listener);
        this.bundle = bundle;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        if (callback != null) {
            // Other result types skip the flag, and the screen gets the bundle unchanged.
            if (entity instanceof RalleNexResultEntity) {
                bundle.putBoolean("has_generals_tab", ((RalleNexResultEntity) entity).isShowGeneralsTab());
            }
            callback.onResult(new NavigationRequest(RalleNexView.class, entity, bundle));
        }
    }
}
