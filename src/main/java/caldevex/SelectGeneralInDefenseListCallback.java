/*
 * Builds the same request as SelectGeneralInDefenseCallback: SelectGeneralInDefenseView, the
 * result cast to SelectGeneralInDefenseEntity, and the stored Bundle.
 */
package caldevex;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.SelectGeneralInDefenseEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import ralsatia.SelectGeneralInDefenseView;

public final class SelectGeneralInDefenseListCallback extends AbstractAsyncServiceCallback {

    public final Bundle arguments;

    public SelectGeneralInDefenseListCallback(Bundle bundle, Presenter.PresenterCallback presenterCallback) {
	super(presenterCallback);
	this.arguments = bundle;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
	// The inherited callback is dereferenced without a check, so it must be set before results
	// arrive; a result of another type throws ClassCastException.
	NavigationRequest<SelectGeneralInDefenseEntity>
		rep =
		new NavigationRequest(SelectGeneralInDefenseView.class, (SelectGeneralInDefenseEntity) result, arguments);
	callback.openView(rep);
    }

}
