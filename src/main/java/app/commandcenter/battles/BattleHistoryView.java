package app.commandcenter.battles;

import app.commandcenter.battles.controller.BattleDetailsController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with BattleDetailsController.
 */
public abstract class BattleHistoryView extends AbstractView<Serializable, BattleDetailsController> {
}
