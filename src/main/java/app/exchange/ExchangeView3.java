package app.exchange;

import app.exchange.controller.ExchangeOffersController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with ExchangeOffersController.
 */
public abstract class ExchangeView3 extends AbstractView<Serializable, ExchangeOffersController> {
}
