/*
 * Adds nothing to BasePresenter, so all of its behaviour comes from that base class.
 */
package app.evderix;

import app.mvc.model.BasePresenter;

public final class EvderixController extends BasePresenter {
}
