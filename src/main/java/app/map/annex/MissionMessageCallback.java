/*
 * Handles a MessageEntity response in one of two ways. If it carries an error, GlobalMapFragment
 * is opened with the stored coordinates in its bundle; otherwise personal missions are loaded, and
 * AllianceStatusCallback then opens the missions view once they arrive.
 */
package app.map.annex;

import android.os.Bundle;

import java.io.Serializable;

import app.globalmap.GlobalMapFragment;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.missions.details.MissionsPersonalService;
import org.pelrirel.android.v6.mvc.view.AbstractView;

public final class MissionMessageCallback extends AbstractAsyncServiceCallback {
    /**
     * Supplies the presenter callback for the follow-up missions request; it must be non-null when
     * a successful response arrives.
     */
    public final AnnexController controller;
    /**
     * Map coordinates copied into the error bundle as "x" and "y".
     */
    public final int posX;
    public final int posY;

    public MissionMessageCallback(AnnexController controller, Presenter.PresenterCallback presenterCallback, int posX, int posY) {
        super(presenterCallback);
        this.controller = controller;
        this.posX = posX;
        this.posY = posY;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        if (callback != null) {
            MessageEntity messageEntity = (MessageEntity) entity;
            // An error response ends here through the return, so the missions load never starts
            // for it.
            if (AbstractView.hasErrorMessage(messageEntity)) {
                Bundle bundle = new Bundle();
                bundle.putInt("x", posX);
                bundle.putInt("y", posY);
                NavigationRequest navigationRequest = new NavigationRequest(GlobalMapFragment.class, messageEntity, bundle);
                callback.openView(navigationRequest);
                return;
            }
            // Passes controller.callback rather than this object's own callback, so the next step
            // reports to the controller's presenter callback.
            AsyncServiceFactory.createAsyncService(MissionsPersonalService.class, new AllianceStatusCallback(controller.callback)).loadPersonalMissions();
        }
    }
}
