package org.pelrirel.android.v6.mvc.view.alliance.lorlezo;

import app.alliance.premium.LorleZoTabsController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with LorleZoTabsController.
 */
public abstract class LorleZoTabsView extends AbstractView<Serializable, LorleZoTabsController> {
}
