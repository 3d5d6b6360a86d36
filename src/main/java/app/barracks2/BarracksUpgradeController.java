/*
 * Declares a final presenter that adds no members of its own to BasePresenter.
 */
package app.barracks2;

import app.mvc.model.BasePresenter;

public final class BarracksUpgradeController extends BasePresenter {
}
