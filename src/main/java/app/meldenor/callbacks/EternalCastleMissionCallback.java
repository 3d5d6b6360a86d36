/*
 * Handles the result of an async call made from the MeldeNor screen controller. An error message
 * goes to the screen's update listener; otherwise the code moves to the next screen. A success
 * either starts a second async load, whose result SendMeldeNorCallback turns into a navigation
 * request, or asks the controller to load the family tree with a "fromPalace" flag. The Bundle
 * given at construction decides which.
 */
package app.meldenor.callbacks;

import app.util.BundleFactory;
import app.controller.ScreenNavigator;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.evlavia.EvlaViaAsyncService;
import org.pelrirel.android.v6.mvc.view.AbstractView;

public final class EternalCastleMissionCallback extends AbstractAsyncServiceCallback {

    public final MeldeNorController screen;
    public final Bundle args;

    public EternalCastleMissionCallback(MeldeNorController screen,
                                        ScreenNavigator.AsyncCallListener listener, Bundle args){
        super(listener);
        this.screen = screen;
        this.args = args;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        // When the inherited callback is null the result is dropped, so nothing is shown and
        // nothing is loaded.
        if (callback == null) {
            return;
        }
        // A result that is not a MessageEntity, null included, falls through and nothing happens.
        if (entity instanceof MessageEntity) {
            boolean hasMessage = AbstractView.hasErrorMessage((MessageEntity) entity);
            if (hasMessage) {
                screen.updateListener.onResult(null, (MessageEntity) entity);
            } else {
                // This local args hides the field, so the check below uses this.args. The new
                // bundle is used only on the family-tree branch.
                Bundle args = BundleFactory.withBoolean("fromPalace", true);
                // Coming from the mission screen: go back to sending great people instead of the family tree
                if (this.args.getBoolean("isFromSendMeldeNorToMissionScreen", false)) {
                    // If TARGET_TYPE is absent, 0 is sent to the service.
                    int targetType = this.args.getInt("TARGET_TYPE", 0);
                    AsyncServiceFactory.createAsyncService(EvlaViaAsyncService.class,
                            new SendMeldeNorCallback(screen.navigationListener))
                            .loadSendMeldeNorToEternalCastle(targetType);
                } else {
                    screen.loadFamilyTree2(args);
                }
            }
        }
    }
}
