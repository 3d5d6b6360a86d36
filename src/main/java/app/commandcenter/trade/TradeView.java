package app.commandcenter.trade;

import app.commandcenter.trade.controller.TradeController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with TradeController.
 */
public abstract class TradeView extends AbstractView<Serializable, TradeController> {
}
