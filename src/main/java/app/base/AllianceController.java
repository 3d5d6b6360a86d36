/*
 * Presenter with no members of its own; all its behaviour comes from BasePresenter.
 */
package app.base;

import app.mvc.model.BasePresenter;

public final class AllianceController extends BasePresenter {
}
