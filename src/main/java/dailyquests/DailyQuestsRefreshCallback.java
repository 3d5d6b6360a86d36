package dailyquests;

import java.io.Serializable;

import app.mvc.model.NavigationRequest;
import app.mvc.model.Presenter;
import org.pelrirel.android.v6.mvc.entity.dailyquests.DailyQuestsEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItemsBaseEntity;
import org.pelrirel.android.v6.mvc.service.AbstractAsyncServiceCallback;
import org.pelrirel.android.v6.mvc.view.dailyquests.DailyQuestsFragment;

/**
 * Merges a refreshed item payload into an already loaded quests entity, then reopens the view with
 * it.
 */
public final class DailyQuestsRefreshCallback extends AbstractAsyncServiceCallback {

	public final DailyQuestsEntity questsEntity;

	public DailyQuestsRefreshCallback(Presenter.PresenterCallback callback, DailyQuestsEntity questsEntity) {
		super(callback);
		this.questsEntity = questsEntity;
	}

	@Override
	public final <E extends Serializable> void onServiceResult(E result) {
		if (callback != null) {
			// The result must be an ImperialItemsBaseEntity or the cast throws. questsEntity is
			// changed in place, so every holder sees the new messages, items and diamonds.
			ImperialItemsBaseEntity refreshEntity = (ImperialItemsBaseEntity) result;
			questsEntity.setMessages(refreshEntity.getMessages());
			questsEntity.setImperialItems(refreshEntity.getImperialItems());
			questsEntity.setAvailableDiamonds(refreshEntity.getAvailableDiamonds());
			callback.openView(new NavigationRequest<>(DailyQuestsFragment.class, questsEntity, null));
		}
	}
}
