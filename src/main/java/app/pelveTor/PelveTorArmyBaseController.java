/*
 * Presenter with only an empty constructor, relying on BasePresenter behavior.
 */
package app.pelveTor;

import app.mvc.model.BasePresenter;

public final class PelveTorArmyBaseController extends BasePresenter {
    public PelveTorArmyBaseController() {
    }
}
