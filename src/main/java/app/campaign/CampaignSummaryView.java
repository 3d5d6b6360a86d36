package app.campaign;

import org.pelrirel.android.v6.mvc.controller.commandcenter.campaign.CampaignController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with CampaignController.
 */
public abstract class CampaignSummaryView extends AbstractView<Serializable, CampaignController> {
}
