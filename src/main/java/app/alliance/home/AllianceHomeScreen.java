package app.alliance.home;

import org.pelrirel.android.v6.mvc.controller.alliance.home.AllianceHomeController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with AllianceHomeController.
 */
public abstract class AllianceHomeScreen extends AbstractView<Serializable, AllianceHomeController> {
}
