package app.exchange;

import app.exchange.controller.ExchangeMarketController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with ExchangeMarketController.
 */
public abstract class ExchangeMarketView extends AbstractView<Serializable, ExchangeMarketController> {
}
