package app.tavern.event;

import app.tavern.controller.TavernTicketsController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with TavernTicketsController.
 */
public abstract class TavernEventTicketsView extends AbstractView<Serializable, TavernTicketsController> {
}
