/*
 * Presenter subclass with no members of its own; it only inherits BasePresenter.
 */
package app.controllers;

import app.mvc.model.BasePresenter;

public final class DefaultController extends BasePresenter {
}
