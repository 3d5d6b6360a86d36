/*
 * Turns a finished service call into a navigation request for WarriorOfTheDayFragment, carrying
 * the result as a WarriorOfTheDayEntity with no extra arguments.
 */
package politics;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.politics.battlesoftheday.WarriorOfTheDayEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import app.politics.daily.WarriorOfTheDayFragment;

public final class WarriorOfTheDayCallback extends AbstractAsyncServiceCallback {
    public WarriorOfTheDayCallback(ScreenNavigator.AsyncCallListener asyncCallListener) {
        super(asyncCallListener);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        // Skipped while the inherited callback is null; otherwise the cast accepts only a
        // WarriorOfTheDayEntity, and any other result type throws ClassCastException.
        if (this.callback != null) {
            NavigationRequest request = new NavigationRequest<>(WarriorOfTheDayFragment.class,
                    (WarriorOfTheDayEntity) entity, null);
            this.callback.onResult(request);
        }
    }
}
