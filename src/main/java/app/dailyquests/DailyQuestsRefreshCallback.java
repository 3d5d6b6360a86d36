/*
 * Finishes a daily-quests refresh by folding the new result into an entity held from before. The
 * fragment is then shown again with that full entity instead of the partial result.
 */
package app.dailyquests;

import app.controller.NavigationRequest;
import app.controller.ScreenNavigator;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.dailyquests.DailyQuestsEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItemsBaseEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.dailyquests.DailyQuestsFragment;

public final class DailyQuestsRefreshCallback extends AbstractAsyncServiceCallback {
    /**
     * Mutated in place on every result, and the same reference goes to the fragment each time.
     */
    public final DailyQuestsEntity entity;

    public DailyQuestsRefreshCallback(ScreenNavigator.AsyncCallListener listener, DailyQuestsEntity entity) {
        super(listener);
        this.entity = entity;
    }

    @Override
    public final <E extends Serializable> void onServiceResult(E result) {
        if (callback != null) {
            // The result must be a non-null ImperialItemsBaseEntity: any other type throws
            // ClassCastException, and null fails at the first getter below.
            ImperialItemsBaseEntity itemsEntity = (ImperialItemsBaseEntity)result;
            // Merges the refreshed messages, items and diamonds into the entity given at construction, then
            // reopens the view with that entity instead of the raw result.
            entity.setMessages(itemsEntity.getMessages());
            entity.setImperialItems(itemsEntity.getImperialItems());
            entity.setAvailableDiamonds(itemsEntity.getAvailableDiamonds());
            callback.onResult(new NavigationRequest<>(DailyQuestsFragment.class, entity, null));
        }
    }
}
