/*
 * Forms the first stage of a two-step chain driven by a MessageEntity result. A blocking or type-6
 * message redirects to GlobalMapFragment at the stored tile. Otherwise it starts a
 * personal-missions load, and PersonalMissionsCallbackB turns that load's result into navigation.
 * The follow-up reports through the MapRouteCallback parent's navigationListener rather than this
 * callback's own listener.
 */
package app.map;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;
import org.pelrirel.android.v6.mvc.view.AbstractView;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import app.globalmap.GlobalMapFragment;

public final class MissionsCallbackB extends AbstractAsyncServiceCallback {
    /**
     * Only its navigationListener is read, when the missions service is created.
     */
    public final MapRouteCallback parent;
    public final int posX;
    public final int posY;

    public MissionsCallbackB(MapRouteCallback parent, ScreenNavigator.AsyncCallListener listener, int posX, int posY) {
        super(listener);
        this.parent = parent;
        this.posX = posX;
        this.posY = posY;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E e) {
        if (this.callback != null) {
            MessageEntity messageEntity = (MessageEntity) e;
            // A blocking message, or one of type 6, sends the user to GlobalMapFragment for posX,
            // posY. No missions load follows.
            if (AbstractView.hasErrorMessage(messageEntity) || AbstractView.hasMessageOfType(messageEntity, new int[]{6})) {
                Bundle bundle = new Bundle();
                // The coordinates go under "x" and "y". For example, posX 0 and posY 21 give x=0
                // and y=21.
                bundle.putInt("x", this.posX);
                bundle.putInt("y", this.posY);
                NavigationRequest navigationRequest = new NavigationRequest(GlobalMapFragment.class, messageEntity, bundle);
                this.callback.onResult(navigationRequest);
                return;
            }
            // This path does not call this.callback. The screen change comes from
            // PersonalMissionsCallbackB once the load completes.
            AsyncServiceFactory.createAsyncService(MissionsPersonalService.class, new PersonalMissionsCallbackB(this.parent.navigationListener)).loadPersonalMissions();
        }
    }
}
