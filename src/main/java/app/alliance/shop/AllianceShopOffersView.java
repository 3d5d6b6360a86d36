package app.alliance.shop;

import app.alliance.shop.controller.AllianceShopOffersController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with AllianceShopOffersController.
 */
public abstract class AllianceShopOffersView extends AbstractView<Serializable, AllianceShopOffersController> {
}
