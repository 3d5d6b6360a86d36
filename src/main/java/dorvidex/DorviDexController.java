package dorvidex;

import app.mvc.model.BasePresenter;

/**
 * Presenter of the caves-of-conquest attack tab (app.conquest.DorviDexAttackFragment): its service
 * callbacks reopen screens through callback and hand answers to updateListener, the tab.
 */
public final class DorviDexController extends BasePresenter {
}
