/*
 * Turns a finished service call into a navigation step: the SelectGovernorEntity result and the
 * Bundle stored at construction travel to the callback in a NavigationRequest for
 * SelectGovernorFragment.
 */
package generalsgovernors;

import android.os.Bundle;
import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import app.generals.SelectGovernorFragment;
import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.SelectGovernorEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Opens SelectGovernorFragment (the governor picker of a holding) with the arguments given at construction.
 */
public final class SelectGovernorRequest extends AbstractAsyncServiceCallback {
    public final Bundle arguments;
    public SelectGovernorRequest(Bundle arguments, ScreenNavigator.AsyncCallListener callListener) {
        super(callListener);
        this.arguments = arguments;
    }
    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        // With no callback set the result is ignored.
        if (callback != null) {
            // Any other entity type makes the cast throw ClassCastException.
            NavigationRequest request = new NavigationRequest(SelectGovernorFragment.class, (SelectGovernorEntity) entity, arguments);
            callback.onResult(request);
        }
    }
}
