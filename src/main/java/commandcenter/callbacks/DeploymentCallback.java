/*
 * Opens DeploymentFragment with the service result cast to DeploymentEntity and the bundle given
 * at construction, when a presenter callback is set.
 */
package commandcenter.callbacks;

import android.os.Bundle;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.commandcenter.deployment.DeploymentEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.commandcenter.deployment.DeploymentFragment;
import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;

public final class DeploymentCallback extends AbstractAsyncServiceCallback {
    /**
     * The same reference is passed as the arguments of every request this callback builds; a null
     * bundle passes through as null.
     */
    public final Bundle bundle;

    public DeploymentCallback(Bundle bundle, Presenter.PresenterCallback presenterCallback) {
        super(presenterCallback);
        this.bundle = bundle;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E e) {
        if (this.callback != null) {
            this.callback.openView(new NavigationRequest(DeploymentFragment.class, (DeploymentEntity) e, this.bundle));
        }
    }
}
