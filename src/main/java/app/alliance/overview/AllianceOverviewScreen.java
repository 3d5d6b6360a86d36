package app.alliance.overview;

import org.pelrirel.android.v6.mvc.controller.alliance.home.AllianceHomeController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with AllianceHomeController.
 */
public abstract class AllianceOverviewScreen extends AbstractView<Serializable, AllianceHomeController> {
}
