package app.alliance.treasury;

import app.mvc.model.BasePresenter;

/**
 * Empty BasePresenter subclass with no members of its own.
 */
public final class WeldaTecController extends BasePresenter {
}
