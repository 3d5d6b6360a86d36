package org.pelrirel.android.v6.mvc.view.economy;

import app.economy.EconomyBalanceTabController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with EconomyBalanceTabController.
 */
public abstract class EconomyBalanceTabView extends AbstractView<Serializable, EconomyBalanceTabController> {
}
