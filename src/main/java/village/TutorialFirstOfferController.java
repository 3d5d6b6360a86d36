package village;

import app.mvc.model.BasePresenter;

/**
 * Presenter of the tutorial first-offer screen; it has no behaviour beyond what BasePresenter
 * provides.
 */
public final class TutorialFirstOfferController extends BasePresenter {

}
