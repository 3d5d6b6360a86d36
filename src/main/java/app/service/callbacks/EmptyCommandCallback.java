/*
 * Declares nothing of its own and relies entirely on BasePresenter.
 */
package app.service.callbacks;

import app.mvc.model.BasePresenter;

public final class EmptyCommandCallback extends BasePresenter {
}
