package app.armypage;

import app.armypage.controller.CampaignEventsController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with CampaignEventsController.
 */
public abstract class CampaignEventsView extends AbstractView<Serializable, CampaignEventsController> {
}
