/*
 * Handles the service reply to a tribute request and picks the next screen. If the reply's first
 * message has a type other than 1, the messages go onto the held tribute entity and the tribute
 * screen reopens through the controller's callback. Otherwise the reply opens the annex dispatcher
 * view. The same arguments bundle goes to either screen. Nothing opens once this callback is
 * cleared.
 */
package galdavex;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.view.map.annex2.AnnexDispatcherView;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import app.dormelix.DormelixTributeFragment;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.map.annex.AnnexScreenDispatcherEntity;
import org.pelrirel.android.v6.mvc.entity.map.dormelix.DormelixTributeEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

public final class DormelixAnnexCallback extends AbstractAsyncServiceCallback {
    /**
     * Passed unchanged to whichever screen is opened next.
     */
    public final Bundle arguments;
    public final DormelixTributeController controller;
    public final DormelixTributeEntity entity;

    public DormelixAnnexCallback(DormelixTributeController dormelixTributeController, Presenter.PresenterCallback presenterCallback, DormelixTributeEntity dormelixTributeEntity, Bundle bundle) {
        super(presenterCallback);
        this.controller = dormelixTributeController;
        this.entity = dormelixTributeEntity;
        this.arguments = bundle;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (this.callback != null) {
            // The reply is read as a BaseEntity only to inspect its messages.
            BaseEntity baseEntity = (BaseEntity) result;
            // A message of a type other than 1 keeps the user on the tribute screen
            if (baseEntity.hasMessages() && baseEntity.getMessages()[0].getType() != 1) {
                this.entity.setMessages(baseEntity.getMessages());
                this.controller.getClass();
                NavigationRequest navigationRequest = new NavigationRequest<>(DormelixTributeFragment.class, this.entity, this.arguments);
                // Opens through the controller's callback, not through this callback, whose null
                // check was at the top.
                this.controller.callback.openView(navigationRequest);
                return;
            }
            // Reached when the reply has no messages or its first message has type 1, for example
            // an empty message array. The cast assumes the reply is then an
            // AnnexScreenDispatcherEntity.
            NavigationRequest navigationRequest2 = new NavigationRequest(AnnexDispatcherView.class, (AnnexScreenDispatcherEntity) result, this.arguments);
            this.callback.openView(navigationRequest2);
        }
    }
}
