package app.exchange;

import app.market.ExchangeController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with ExchangeController.
 */
public abstract class ExchangeTabView extends AbstractView<Serializable, ExchangeController> {
}
