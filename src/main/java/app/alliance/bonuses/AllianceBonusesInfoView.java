package app.alliance.bonuses;

import app.alliance.bonuses.controller.AllianceBonusesListController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with AllianceBonusesListController.
 */
public abstract class AllianceBonusesInfoView extends AbstractView<Serializable, AllianceBonusesListController> {
}
