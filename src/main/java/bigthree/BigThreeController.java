package bigthree;

import app.controller.BaseScreenController;

/**
 * Presenter of the big-three promotion screen (specialoffer.BigThreePromotionFragment). Each
 * banner loads its screen through {@link #navigationListener}; the research banner outside the
 * capital first switches to it with loadVillageUpdate.
 */
public final class BigThreeController extends BaseScreenController {
}
