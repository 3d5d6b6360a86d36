/*
 * Opens GeneralsInDefenseView with the service result cast to GeneralsInDefenseEntity and no
 * arguments, only when a presenter callback is set.
 */
package commandcenter.callbacks;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.GeneralsInDefenseEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import ralsatia.GeneralsInDefenseView;

public final class GeneralsInDefenseCallback extends AbstractAsyncServiceCallback {
    public GeneralsInDefenseCallback(Presenter.PresenterCallback presenterCallback) {
        super(presenterCallback);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E e) {
        if (this.callback != null) {
            // Any other result type throws ClassCastException at this cast; a null result passes
            // the cast and is sent as is.
            this.callback.openView(new NavigationRequest(GeneralsInDefenseView.class, (GeneralsInDefenseEntity) e, null));
        }
    }
}
