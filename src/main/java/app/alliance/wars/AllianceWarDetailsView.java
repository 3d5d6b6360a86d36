package app.alliance.wars;

import app.alliance.wars.controller.AllianceWarDetailsController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with AllianceWarDetailsController.
 */
public abstract class AllianceWarDetailsView extends AbstractView<Serializable, AllianceWarDetailsController> {
}
