/*
 * Routes an espionage service result to one of two spy-sending views, passing along the Bundle
 * given at construction. The view is chosen only by the runtime type of the result, and nothing
 * opens while the inherited callback is null.
 */
package app.alvira;

import android.os.Bundle;

import java.io.Serializable;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter.PresenterCallback;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SendSpiesCastleView;

import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.EspionageCastleEntity;
import org.pelrirel.android.v6.mvc.entity.commandcenter.spy.ISendSpies;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.commandcenter.spy.SendSpiesView;

public final class EspionageCallback extends AbstractAsyncServiceCallback {
    /**
     * Handed unchanged to whichever NavigationRequest is built; this class never modifies it.
     */
    public final Bundle args;

    public EspionageCallback(Bundle args, PresenterCallback presenterCallback) {
        super(presenterCallback);
        this.args = args;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (this.callback != null) {
            Class cls;
            Bundle bundle;
            // A castle result opens SendSpiesCastleView. Anything else, null included, goes to
            // SendSpiesView and must implement ISendSpies, or the cast throws.
            if (result instanceof EspionageCastleEntity) {
                Class castleViewClass = SendSpiesCastleView.class;
                bundle = this.args;
                this.callback.openView(new NavigationRequest(castleViewClass, (EspionageCastleEntity) result, bundle));
                // Returning here keeps the fallback branch below from opening a second view for
                // the same result.
                return;
            }
            cls = SendSpiesView.class;
            bundle = this.args;
            // The cast to ISendSpies only selects which NavigationRequest constructor is called;
            // the view still receives the same result object.
            this.callback.openView(new NavigationRequest(cls, (ISendSpies) result, bundle));
        }
    }
}
