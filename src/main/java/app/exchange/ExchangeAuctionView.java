package app.exchange;

import app.exchange.controller.ExchangeAuctionController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with ExchangeAuctionController.
 */
public abstract class ExchangeAuctionView extends AbstractView<Serializable, ExchangeAuctionController> {
}
