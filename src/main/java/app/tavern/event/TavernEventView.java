package app.tavern.event;

import org.pelrirel.android.v6.mvc.controller.tavern.TavernController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with TavernController.
 */
public abstract class TavernEventView extends AbstractView<Serializable, TavernController> {
}
