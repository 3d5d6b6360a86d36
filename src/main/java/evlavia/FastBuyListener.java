/*
 * Handles the buttons of the item detail dialog that TowerOfKnowledgeAttackView opens on a long
 * press. Button id 111 marks the view for a scouting reload through pendingScoutRequest and asks
 * the presenter to loadBuyDiamonds. The buy button compares the model's available diamonds with
 * the item cost, then either starts a fast buy or shows the not-enough-diamonds notice.
 */
package evlavia;

import android.os.Bundle;

import java.util.ArrayList;

import app.meldenor.callbacks.FastBuyCallback;
import app.meldenor.callbacks.TowerAttackPresenter;
import org.pelrirel.android.v6.R;
import org.pelrirel.android.v6.dialog.MessageDialog;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;
import org.pelrirel.android.v6.mvc.entity.evlavia.ScoutingAttackEntity;
import org.pelrirel.android.v6.mvc.service.AsyncServiceFactory;
import org.pelrirel.android.v6.mvc.service.shop.ImperialItemsAsyncService;

public final class FastBuyListener implements MessageDialog.ButtonListener {

	public final TowerOfKnowledgeAttackView fragment;
	public final ImperialItem item;

	public FastBuyListener(TowerOfKnowledgeAttackView fragment, ImperialItem item) {
		super();
		this.fragment = fragment;
		this.item = item;
	}

	@Override
	public final void onDialogButton(MessageDialog dialog, Bundle action, int buttonId) {
		TowerOfKnowledgeAttackView f = fragment;
		// Reload the screen once it is shown again
		if (buttonId == 111) {
			// onViewShown in the view reads this flag, clears it and requests loadScoutingAttack,
			// so it must be set before the presenter call.
			f.pendingScoutRequest = true;
			((TowerAttackPresenter) TowerOfKnowledgeAttackView.getPresenter(f)).loadBuyDiamonds();
			return;
		}

		// Handle buy action
		if (buttonId == R.id.buy_button) {
			// The dialog closes before the diamond check, so it is gone on both the buy path and
			// the shortage path.
			dialog.dismiss();
			int availableDiamonds = ((ScoutingAttackEntity) TowerOfKnowledgeAttackView.getModelForDiamonds(f))
					.getAvailableDiamonds();
			int cost = item.getDiamondsCost();
			// A cost equal to the available amount is enough: 40 diamonds and a cost of 40 start
			// the purchase.
			if (availableDiamonds >= cost) {
				// params collects the type of every item in the model's io list, not only the item
				// being bought.
				ArrayList<Integer> params = new ArrayList<>();
				for (ImperialItem param : ((ScoutingAttackEntity) TowerOfKnowledgeAttackView.getModelForItems(f))
						.getIoItems()) {
					params.add(param.getType());
				}
				TowerAttackPresenter presenter =
						(TowerAttackPresenter) TowerOfKnowledgeAttackView.getPresenterForFastBuy(f);
				int itemType = item.getType();
				int itemQuantity = item.getItemQuantity();
				ImperialItemsAsyncService async = AsyncServiceFactory.createAsyncService(
						ImperialItemsAsyncService.class,
						new FastBuyCallback(
								presenter.callback,
								(ScoutingAttackEntity) TowerOfKnowledgeAttackView.getModelForRequest(f),
								TowerOfKnowledgeAttackView.getParams(f)));
				async.fastBuy(itemType, 1, itemQuantity, params);
			} else {
				long availableDiamonds2 =
						((ScoutingAttackEntity) TowerOfKnowledgeAttackView.getModelForAvailability(f))
								.getAvailableDiamonds();
				int cost2 = item.getDiamondsCost();
				f.showNotEnoughDiamonds((int) cost2, (int) availableDiamonds2);
			}
		}
	}
}
