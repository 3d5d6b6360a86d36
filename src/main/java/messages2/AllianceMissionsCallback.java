/*
 * Second step of the chain MessageMissionsCallback starts: when the alliance-missions request
 * returns, it opens MissionsView with that result and a Bundle that carries the original message
 * entity.
 */
package messages2;

import app.util.BundleFactory;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter.PresenterCallback;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.map.MessageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import org.pelrirel.android.v6.mvc.view.missions.MissionsView;

public final class AllianceMissionsCallback extends AbstractAsyncServiceCallback {
    public final MessageEntity entity;

    public AllianceMissionsCallback(PresenterCallback callback, MessageEntity entity) {
        super(callback);
        this.entity = entity;
    }

    @Override
    public final <M extends Serializable> void onServiceResult(M result) {
        if (callback != null) {
            // Every Bundle built here has hasAlliance true, the message under serverMessage,
            // arg_selected_tab 1 and fromDonateArmy set to the string yes.
            Bundle bundle = BundleFactory.createBooleanBundle("hasAlliance", true);
            bundle.putSerializable("serverMessage", entity);
            bundle.putInt("arg_selected_tab", 1);
            bundle.putString("fromDonateArmy", "yes");
            NavigationRequest request = new NavigationRequest<>(MissionsView.class, result, bundle);
            callback.openView(request);
        }
    }
}
