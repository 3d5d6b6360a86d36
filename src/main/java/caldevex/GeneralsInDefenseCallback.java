/*
 * Turns a finished service result into a request to open GeneralsInDefenseView, carrying the
 * result as the entity and the Bundle given at construction. Nothing is sent while the inherited
 * callback is null.
 */
package caldevex;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.GeneralsInDefenseEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import ralsatia.GeneralsInDefenseView;

public final class GeneralsInDefenseCallback extends AbstractAsyncServiceCallback {

    public final Bundle arguments;

    public GeneralsInDefenseCallback(Bundle bundle, Presenter.PresenterCallback presenterCallback) {
	super(presenterCallback);
	this.arguments = bundle;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
	// The cast below throws ClassCastException if the result is not a GeneralsInDefenseEntity.
	if (callback != null) {
	    NavigationRequest<GeneralsInDefenseEntity>
		    rep =
		    new NavigationRequest(GeneralsInDefenseView.class, (GeneralsInDefenseEntity) result, arguments);
	    callback.openView(rep);
	}
    }
}
