package app.blackmarket;

import app.blackmarket.controller.BlackMarketTabsController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with BlackMarketTabsController.
 */
public abstract class BlackMarketTabbedView extends AbstractView<Serializable, BlackMarketTabsController> {
}
