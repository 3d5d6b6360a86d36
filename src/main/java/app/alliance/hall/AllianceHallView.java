package app.alliance.hall;

import app.alliance.hall.controller.AllianceHallController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with AllianceHallController.
 */
public abstract class AllianceHallView extends AbstractView<Serializable, AllianceHallController> {
}
