/*
 * Declares a final presenter for redeem that adds no members to BasePresenter.
 */
package app.premium.redeem;

import app.mvc.model.BasePresenter;

public final class RedeemController extends BasePresenter {
}
