package app.tavern.event;

import app.tavern.event.controller.TavernRewardsInfoController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with TavernRewardsInfoController.
 */
public abstract class TavernRewardsInfoView extends AbstractView<Serializable, TavernRewardsInfoController> {
}
