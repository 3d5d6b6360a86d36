package org.pelrirel.android.v6.mvc.view.alliance.lorlezo;

import app.alliance.premium.LorleZoHistoryController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with LorleZoHistoryController.
 */
public abstract class LorleZoHistoryTabView extends AbstractView<Serializable, LorleZoHistoryController> {
}
