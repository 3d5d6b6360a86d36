/*
 * Turns a finished service call into a navigation step: the result entity, cast to
 * SelectGeneralInDefenseEntity, and the Bundle kept from construction go to the callback as a
 * NavigationRequest that opens SelectGeneralInDefenseFragment.
 */
package generalsgovernors;

import android.os.Bundle;
import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import app.generals.SelectGeneralInDefenseFragment;
import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.meldenor.generalsindefense.SelectGeneralInDefenseEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

/**
 * Opens SelectGeneralInDefenseFragment (the general in defense picker of a holding) with the arguments given at construction.
 */
public final class SelectGeneralInDefenseRequest extends AbstractAsyncServiceCallback {
    public final Bundle arguments;
    public SelectGeneralInDefenseRequest(Bundle arguments, ScreenNavigator.AsyncCallListener callListener) {
        super(callListener);
        this.arguments = arguments;
    }
    @Override
    public <E extends Serializable> void onServiceResult(E entity) {
        // Without a callback the result is dropped and nothing opens.
        if (callback != null) {
            // The cast fails with ClassCastException when the service answers with any other
            // entity type.
            NavigationRequest request = new NavigationRequest(SelectGeneralInDefenseFragment.class, (SelectGeneralInDefenseEntity) entity, arguments);
            callback.onResult(request);
        }
    }
}
