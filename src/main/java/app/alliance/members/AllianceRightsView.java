package app.alliance.members;

import app.alliance.presenter.AllianceRightsController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with AllianceRightsController.
 */
public abstract class AllianceRightsView extends AbstractView<Serializable, AllianceRightsController> {
}
