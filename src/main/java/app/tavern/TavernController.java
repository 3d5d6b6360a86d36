package app.tavern;

import app.mvc.model.BasePresenter;

/**
 * Presenter of the tavern ticket screens. Ticket loads and purchases go through the screens' own
 * service callbacks; the screens register themselves as updateListener to receive the results.
 */
public class TavernController extends BasePresenter {

    /**
     * Called when the player lacks the items a ticket pack costs and confirms the item dialog:
     * opens the shop's hot offers, where the item can be bought.
     */
    public void confirmItemPurchase() {
        loadHotOffers2();
    }
}
