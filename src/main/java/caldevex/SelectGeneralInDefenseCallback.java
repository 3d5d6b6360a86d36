/*
 * Opens SelectGeneralInDefenseView with the service result as a SelectGeneralInDefenseEntity and
 * the Bundle given at construction.
 */
package caldevex;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.SelectGeneralInDefenseEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import ralsatia.SelectGeneralInDefenseView;

public final class SelectGeneralInDefenseCallback extends AbstractAsyncServiceCallback {

    public final Bundle arguments;

    public SelectGeneralInDefenseCallback(Bundle bundle, Presenter.PresenterCallback presenterCallback) {
	super(presenterCallback);
	this.arguments = bundle;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
	// The inherited callback is used without a null check, so it must be set when a result
	// arrives; a result of another type throws ClassCastException at the cast.
	NavigationRequest<SelectGeneralInDefenseEntity> request =
		new NavigationRequest(SelectGeneralInDefenseView.class, (SelectGeneralInDefenseEntity) result, arguments);
	callback.openView(request);
    }
}
