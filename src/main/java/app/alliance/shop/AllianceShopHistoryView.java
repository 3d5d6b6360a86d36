package app.alliance.shop;

import app.alliance.shop.controller.AllianceShopHistoryController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with AllianceShopHistoryController.
 */
public abstract class AllianceShopHistoryView extends AbstractView<Serializable, AllianceShopHistoryController> {
}
