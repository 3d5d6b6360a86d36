package app.bonuses;

import app.bonuses.controller.BonusDetailsController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with BonusDetailsController.
 */
public abstract class WeeklyBonusView extends AbstractView<Serializable, BonusDetailsController> {
}
