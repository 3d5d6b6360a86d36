package app.exchange;

import app.exchange.controller.ExchangeTradeController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with ExchangeTradeController.
 */
public abstract class ExchangeBuyView extends AbstractView<Serializable, ExchangeTradeController> {
}
