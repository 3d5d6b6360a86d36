package app.alliance.bonuses;

import app.alliance.bonuses.controller.AllianceBonusesController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with AllianceBonusesController.
 */
public abstract class AllianceBonusesView extends AbstractView<Serializable, AllianceBonusesController> {
}
