/*
 * Handles a PendingEntity result for the MeldeNor screen. If it has an error message, the entity
 * goes to the screen's update listener. Otherwise the family tree reloads through loadFamilyTree2
 * with "fromPalace" set, which opens FamilyTreeView.
 */
package app.meldenor.callbacks;

import android.os.Bundle;

import java.io.Serializable;

import app.controller.ScreenNavigator;

import org.pelrirel.android.v6.mvc.entity.meldenor.familytree.PendingEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.AbstractView;

public final class PendingPalaceCallback extends AbstractAsyncServiceCallback {

    public final MeldeNorController screen;

    public PendingPalaceCallback(MeldeNorController screen,
                                 ScreenNavigator.AsyncCallListener listener) {
        super(listener);
        this.screen = screen;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        if (callback == null) {
            return;
        }
        // Only a PendingEntity is handled; a MessageEntity, null or any other type is ignored.
        if (entity instanceof PendingEntity) {
            boolean hasMessage = AbstractView.hasErrorMessage((PendingEntity) entity);
            if (hasMessage) {
                // The entity is passed uncast, with null as the first argument, as in the
                // MessageEntity callbacks.
                screen.updateListener.onResult(null, entity);
            } else {
                Bundle args = new Bundle();
                args.putBoolean("fromPalace", true);
                screen.loadFamilyTree2(args);
            }
        }
    }
}
