/*
 * Handles a message service result for a MessagesController: an error result goes back to the
 * controller's update listener, otherwise a MissionsPersonalService request is chained whose reply
 * AllianceMissionsCallback turns into the missions screen.
 */
package messages2;

import app.mvc.model.Presenter.PresenterCallback;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;
import org.pelrirel.android.v6.mvc.view.AbstractView;

public final class MessageMissionsCallback extends AbstractAsyncServiceCallback {
    public final MessagesController controller;

    public MessageMissionsCallback(MessagesController controller, PresenterCallback callback) {
        super(callback);
        this.controller = controller;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        // The result must be a MessageEntity; any other type throws ClassCastException before the
        // error check.
        MessageEntity messageEntity = (MessageEntity) entity;
        boolean hasError = AbstractView.hasErrorMessage(messageEntity);
        if (hasError) {
            controller.updateListener.onResult(null, entity);
            // Returning keeps an error result from also starting the missions load.
            return;
        }
        // controller.callback is handed on, so the chained navigation goes through the
        // controller's callback.
        AsyncServiceFactory.createAsyncService(MissionsPersonalService.class,
                new AllianceMissionsCallback(controller.callback, messageEntity))
                .loadAllianceMissions();
    }
}
