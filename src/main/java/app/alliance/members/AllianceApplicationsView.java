package app.alliance.members;

import app.alliance.presenter.AllianceApplicationsController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with AllianceApplicationsController.
 */
public abstract class AllianceApplicationsView extends AbstractView<Serializable, AllianceApplicationsController> {
}
