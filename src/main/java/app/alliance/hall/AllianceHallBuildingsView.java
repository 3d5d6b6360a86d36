package app.alliance.hall;

import app.alliance.hall.controller.AllianceHallBuildingsController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with AllianceHallBuildingsController.
 */
public abstract class AllianceHallBuildingsView extends AbstractView<Serializable, AllianceHallBuildingsController> {
}
