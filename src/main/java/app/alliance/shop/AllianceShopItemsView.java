package app.alliance.shop;

import app.alliance.shop.controller.AllianceShopItemsController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with AllianceShopItemsController.
 */
public abstract class AllianceShopItemsView extends AbstractView<Serializable, AllianceShopItemsController> {
}
