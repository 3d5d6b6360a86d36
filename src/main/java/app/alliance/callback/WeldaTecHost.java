/*
 * Adds nothing to BasePresenter; WeldaTecCallback reaches its updateListener through it.
 */
package app.alliance.callback;

import app.mvc.model.BasePresenter;

public final class WeldaTecHost extends BasePresenter {}
