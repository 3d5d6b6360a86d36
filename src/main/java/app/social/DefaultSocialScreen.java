/*
 * Presenter adding nothing to BasePresenter; all behaviour comes from the base class.
 */
package app.social;

import app.mvc.model.BasePresenter;

public final class DefaultSocialScreen extends BasePresenter {
}
