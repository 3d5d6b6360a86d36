/*
 * Empty ScreenPresenter subclass whose updateListener RelayCallback forwards results to.
 */
package app.map.holdings;

import app.mvc.model.ScreenPresenter;

public final class HoldingsPresenter extends ScreenPresenter {
}
