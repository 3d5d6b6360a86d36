package app.exchange;

import app.exchange.controller.ExchangeRatesController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with ExchangeRatesController.
 */
public abstract class ExchangeRatesView extends AbstractView<Serializable, ExchangeRatesController> {
}
