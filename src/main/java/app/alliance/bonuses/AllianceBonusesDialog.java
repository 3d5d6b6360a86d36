package app.alliance.bonuses;

import app.alliance.bonuses.controller.AllianceBonusesDialogController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with AllianceBonusesDialogController.
 */
public abstract class AllianceBonusesDialog extends AbstractView<Serializable, AllianceBonusesDialogController> {
}
