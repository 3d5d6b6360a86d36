package app.blackmarket;

import app.blackmarket.controller.BlackMarketHistoryController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with BlackMarketHistoryController.
 */
public abstract class BlackMarketHistoryView extends AbstractView<Serializable, BlackMarketHistoryController> {
}
