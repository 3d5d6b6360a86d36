package onlinereward;

import app.map.holdings.HoldingsController;
import app.mvc.model.BasePresenter;

/**
 * Controller of the online-reward dialog: the open and take requests report their answers to
 * the dialog registered as listener.
 */
public final class OnlineRewardDialogController extends BasePresenter {
    public HoldingsController.HoldingsResultListener listener;
}
