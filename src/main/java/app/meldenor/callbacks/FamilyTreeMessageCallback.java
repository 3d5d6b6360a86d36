/*
 * Checks a MessageEntity result from the MeldeNor screen. An error goes to the screen's update
 * listener. Otherwise a family tree load starts, and FamilyTreeBundleCallback turns its result
 * into navigation to FamilyTreeView with "closeEmperorView" set.
 */
package app.meldenor.callbacks;

import android.os.Bundle;

import java.io.Serializable;

import app.controller.ScreenNavigator;
import app.util.BundleFactory;

import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.meldenor.familytree.FamilyTreeAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;

public final class FamilyTreeMessageCallback extends AbstractAsyncServiceCallback {

    public final MeldeNorController screen;

    public FamilyTreeMessageCallback(MeldeNorController screen, ScreenNavigator.AsyncCallListener listener){
        super(listener);
        this.screen = screen;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        if (callback == null) {
            return;
        }
        // Results that are not a MessageEntity are ignored.
        if (entity instanceof MessageEntity) {
            boolean hasMessage = AbstractView.hasErrorMessage((MessageEntity) entity);
            if (hasMessage) {
                screen.updateListener.onResult(null, (MessageEntity) entity);
            } else {
                // This path builds its own FamilyTreeBundleCallback instead of calling
                // loadFamilyTree2, so the request carries closeEmperorView rather than fromPalace.
                Bundle args = BundleFactory.withBoolean("closeEmperorView", true);
                AsyncServiceFactory.createAsyncService(FamilyTreeAsyncService.class,
                        new FamilyTreeBundleCallback(args, screen
                                .navigationListener)).loadFamilyTree();
            }
        }
    }
}
