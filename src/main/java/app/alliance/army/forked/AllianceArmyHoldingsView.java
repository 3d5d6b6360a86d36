package app.alliance.army.forked;

import app.alliance.army.controller.AllianceArmyController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with AllianceArmyController.
 */
public abstract class AllianceArmyHoldingsView extends AbstractView<Serializable, AllianceArmyController> {
}
