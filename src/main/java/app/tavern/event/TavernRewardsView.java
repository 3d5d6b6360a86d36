package app.tavern.event;

import app.tavern.event.controller.TavernRewardsController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with TavernRewardsController.
 */
public abstract class TavernRewardsView extends AbstractView<Serializable, TavernRewardsController> {
}
