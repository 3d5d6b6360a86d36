/*
 * Opens MissionsView once the alliance missions have loaded, carrying along the server message
 * from the earlier step. MessageMissionCallback creates this callback when that message has no
 * error, and the request is forwarded to the inherited callback.
 */
package app.alliance.messages;

import android.os.Bundle;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import org.pelrirel.android.v6.mvc.view.missions.MissionsView;
import app.util.BundleFactory;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class AllianceMissionsCallback extends AbstractAsyncServiceCallback {
    /**
     * The message from the preceding service call, stored so it can be placed into the arguments
     * for MissionsView.
     */
    public final MessageEntity message;

    public AllianceMissionsCallback(ScreenNavigator.AsyncCallListener callListener, MessageEntity message) {
        super(callListener);
        this.message = message;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        if (callback != null) {
            // The bundle starts with "hasAlliance" set to true. It then gains the stored message
            // under "serverMessage", the tab value 1 under "arg_selected_tab", and the string
            // "yes" under "fromDonateArmy".
            Bundle args = BundleFactory.createBooleanBundle("hasAlliance", true);
            args.putSerializable("serverMessage", message);
            args.putInt("arg_selected_tab", 1);
            args.putString("fromDonateArmy", "yes");
            NavigationRequest request = new NavigationRequest(MissionsView.class, entity, args);
            callback.onResult(request);
        }
    }
}
