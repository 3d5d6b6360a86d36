package app.devotion;

import app.campaign.controller.CampaignRewardController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with CampaignRewardController.
 */
public abstract class SylaTraHistoryView extends AbstractView<Serializable, CampaignRewardController> {
}
