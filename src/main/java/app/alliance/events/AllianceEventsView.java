package app.alliance.events;

import app.alliance.events.controller.AllianceEventsController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with AllianceEventsController.
 */
public abstract class AllianceEventsView extends AbstractView<Serializable, AllianceEventsController> {
}
