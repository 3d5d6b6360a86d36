package app.bonuses;

import app.bonuses.controller.BonusesController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with BonusesController.
 */
public abstract class BonusesView extends AbstractView<Serializable, BonusesController> {
}
