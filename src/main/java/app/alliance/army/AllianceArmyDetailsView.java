package app.alliance.army;

import app.alliance.army.controller.AllianceArmyDetailsController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with AllianceArmyDetailsController.
 */
public abstract class AllianceArmyDetailsView extends AbstractView<Serializable, AllianceArmyDetailsController> {
}
