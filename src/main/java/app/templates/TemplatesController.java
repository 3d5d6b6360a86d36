/*
 * Empty BasePresenter subclass that adds no fields or methods of its own.
 */
package app.templates;

import app.mvc.model.BasePresenter;

public final class TemplatesController extends BasePresenter {
}
