/*
 * Turns a finished service call into a navigation request for BattlesOfTheDayFragment, carrying
 * the result as a PoliticsBattlesOfTheDayEntity with no extra arguments.
 */
package politics;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.politics.battlesoftheday.PoliticsBattlesOfTheDayEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;
import app.politics.daily.BattlesOfTheDayFragment;

public final class PoliticsBattlesOfTheDayCallback extends AbstractAsyncServiceCallback {
    public PoliticsBattlesOfTheDayCallback(ScreenNavigator.AsyncCallListener asyncCallListener) {
        super(asyncCallListener);
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E entity) {
        // Results that arrive while the inherited callback is null are dropped; otherwise the cast
        // requires a PoliticsBattlesOfTheDayEntity, and any other type throws ClassCastException.
        if (this.callback != null) {
            NavigationRequest request = new NavigationRequest(BattlesOfTheDayFragment.class,
                    (PoliticsBattlesOfTheDayEntity) entity, null);
            this.callback.onResult(request);
        }
    }
}
