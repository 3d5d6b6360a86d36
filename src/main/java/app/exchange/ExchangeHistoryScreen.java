package app.exchange;

import app.exchange.controller.ExchangeHistoryController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with ExchangeHistoryController.
 */
public abstract class ExchangeHistoryScreen extends AbstractView<Serializable, ExchangeHistoryController> {
}
