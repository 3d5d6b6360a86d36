package app.alliance.hall;

import app.alliance.hall.controller.AllianceHallInfoController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with AllianceHallInfoController.
 */
public abstract class AllianceHallInfoView extends AbstractView<Serializable, AllianceHallInfoController> {
}
