package app.exchange;

import app.exchange.controller.ExchangeOrdersController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with ExchangeOrdersController.
 */
public abstract class ExchangeOrdersView extends AbstractView<Serializable, ExchangeOrdersController> {
}
