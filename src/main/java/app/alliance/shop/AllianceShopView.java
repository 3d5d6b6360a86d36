package app.alliance.shop;

import app.alliance.shop.controller.AllianceShopController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with AllianceShopController.
 */
public abstract class AllianceShopView extends AbstractView<Serializable, AllianceShopController> {
}
