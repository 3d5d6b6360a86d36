/*
 * Empty BasePresenter subclass; the treasury callbacks read its inherited updateListener.
 */
package app.alliance.treasury;

import app.mvc.model.BasePresenter;

public final class AllianceDiamondTreasuryController extends BasePresenter {
}
