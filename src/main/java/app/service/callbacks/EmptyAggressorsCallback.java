/*
 * Adds no members; all its behaviour comes unchanged from BasePresenter.
 */
package app.service.callbacks;

import app.mvc.model.BasePresenter;

public final class EmptyAggressorsCallback extends BasePresenter {
}
