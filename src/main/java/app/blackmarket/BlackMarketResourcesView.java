package app.blackmarket;

import app.blackmarket.controller.BlackMarketController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with BlackMarketController.
 */
public abstract class BlackMarketResourcesView extends AbstractView<Serializable, BlackMarketController> {
}
