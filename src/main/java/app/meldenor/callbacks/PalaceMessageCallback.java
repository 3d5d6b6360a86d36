/*
 * Reacts to a MessageEntity result for the MeldeNor screen. An error message goes to the screen's
 * update listener with a null first argument. A success reloads the family tree through
 * loadFamilyTree2 with "fromPalace" set, which ends in FamilyTreeView.
 */
package app.meldenor.callbacks;

import android.os.Bundle;

import java.io.Serializable;

import app.controller.ScreenNavigator;

import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.AbstractView;

public final class PalaceMessageCallback extends AbstractAsyncServiceCallback {

    public final MeldeNorController screen;

    public PalaceMessageCallback(MeldeNorController screen,
                                 ScreenNavigator.AsyncCallListener listener){
        super(listener);
        this.screen = screen;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        // If the inherited callback is null, the result is dropped before any check.
        if (callback == null) {
            return;
        }
        // Other result types, and null, are ignored.
        if (entity instanceof MessageEntity) {
            boolean hasMessage = AbstractView.hasErrorMessage((MessageEntity) entity);
            if (hasMessage) {
                screen.updateListener.onResult(null, (MessageEntity) entity);
            } else {
                // A new Bundle is built for each success, so no flags carry over between calls.
                Bundle args = new Bundle();
                args.putBoolean("fromPalace", true);
                screen.loadFamilyTree2(args);
            }
        }
    }
}
