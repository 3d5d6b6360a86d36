package commandcenter2;

import android.os.Bundle;

import java.io.Serializable;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.report.ZennoVoView;

import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.report.ZennoVoEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Marks in the arguments whether the holding report has a general before opening the spy report.
 */
public final class ZennoVoCallback extends AbstractAsyncServiceCallback {
    public final Bundle bundle;

    public ZennoVoCallback(Bundle bundle, ScreenNavigator.AsyncCallListener callResult) {
        super(callResult);
        this.bundle = bundle;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        // With no callback, nothing happens at all, not even the change to the bundle.
        if (callback != null) {
            ZennoVoEntity report = (ZennoVoEntity) result;
            ZennoVoEntity.HoldingReportItem holdingReport = report.getHolding();
            // False when there is no holding report or it has no general. The result must be a
            // ZennoVoEntity, or the cast above throws.
            boolean showGeneralTab = holdingReport != null && report.getHolding().getGeneral() != null;
            // Must come before the request is built, since this same bundle goes to the report
            // view.
            bundle.putBoolean("has_general", showGeneralTab);

            NavigationRequest<ZennoVoEntity> navRequest =
                    new NavigationRequest<>(ZennoVoView.class, report, bundle);
            callback.onResult(navRequest);
        }
    }
}
