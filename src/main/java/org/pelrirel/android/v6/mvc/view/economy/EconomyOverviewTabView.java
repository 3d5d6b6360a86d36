package org.pelrirel.android.v6.mvc.view.economy;

import app.economy.EconomyOverviewTabController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with EconomyOverviewTabController.
 */
public abstract class EconomyOverviewTabView extends AbstractView<Serializable, EconomyOverviewTabController> {
}
