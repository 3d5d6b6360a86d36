package org.pelrirel.android.v6.mvc.view.alliance.lorlezo;

import app.alliance.premium.LorleZoController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with LorleZoController.
 */
public abstract class LorleZoView extends AbstractView<Serializable, LorleZoController> {
}
