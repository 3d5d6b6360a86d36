/*
 * Adds nothing to BasePresenter; CurrentMoveCallback reaches its updateListener through this type.
 */
package app.telvidex;

import app.mvc.model.BasePresenter;

public final class TelviDexController extends BasePresenter {

}
