/*
 * An empty BasePresenter subclass; every method and field is inherited.
 */
package app.service.callbacks;

import app.mvc.model.BasePresenter;

public final class EmptyAttackCallback extends BasePresenter {
}
