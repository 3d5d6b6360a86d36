/*
 * Chains two service calls. It inspects the MessageEntity returned by the first call and either
 * reports it to MessageMissionController's updateListener or starts
 * MissionsPersonalService.loadAllianceMissions. In the second case it uses an
 * AllianceMissionsCallback that keeps the message, so MissionsView receives it along with the
 * missions.
 */
package app.alliance.messages;

import java.io.Serializable;

import app.controller.ScreenNavigator;

import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;
import org.pelrirel.android.v6.mvc.view.AbstractView;

public final class MessageMissionCallback extends AbstractAsyncServiceCallback {
    public final MessageMissionController controller;

    public MessageMissionCallback(MessageMissionController controller, ScreenNavigator.AsyncCallListener callListener) {
        super(callListener);
        this.controller = controller;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        // Any entity type other than MessageEntity throws ClassCastException here, before the
        // error check runs.
        MessageEntity serverMessage = (MessageEntity) entity;
        // A blocking message stays on the current screen; otherwise the alliance missions are opened
        if(AbstractView.hasErrorMessage(serverMessage)){
            controller.updateListener.onResult(null, entity);
        }
        else {
            // The follow-up callback is built from the controller's navigationListener, so the
            // missions screen is opened through the controller's navigation path.
            AsyncServiceFactory.createAsyncService(MissionsPersonalService.class,
                    new AllianceMissionsCallback(controller.navigationListener, serverMessage)).loadAllianceMissions();
        }
    }
}
