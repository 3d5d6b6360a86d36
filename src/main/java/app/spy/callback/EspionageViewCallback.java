/*
 * Builds the navigation request for EspionageView from a loaded espionage entity, joining the
 * caller's extras with the holding type. EspionageController creates one for each load.
 */
package app.spy.callback;

import app.controller.ScreenNavigator;
import app.controller.NavigationRequest;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.IEspionageEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.EspionageView;

public final class EspionageViewCallback extends AbstractAsyncServiceCallback {

    private final int espHoldType;
    private final Bundle extras;

    public EspionageViewCallback(int type, Bundle extras, ScreenNavigator.AsyncCallListener navigationListener) {
        super(navigationListener);
        this.extras = extras;
        espHoldType = type;
    }

    @Override
    public <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            // A new bundle keeps the caller's extras unchanged. Null extras give a bundle holding
            // only espHoldType. Because putInt runs after putAll, the field's espHoldType
            // overwrites any value with that key in extras.
            Bundle extraResult = new Bundle();
            if (extras != null) {
                extraResult.putAll(extras);
            }
            extraResult.putInt("espHoldType", espHoldType);
            NavigationRequest nr = new NavigationRequest<>(EspionageView.class, (IEspionageEntity) result, extraResult);
            callback.onResult(nr);
        }
    }
}
