package app.exchange;

import app.exchange.controller.ExchangeCaravansController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with ExchangeCaravansController.
 */
public abstract class ExchangeCaravansView extends AbstractView<Serializable, ExchangeCaravansController> {
}
