package org.pelrirel.android.v6.mvc.view.commandcenter.telvidex;

import app.commandcenter.telvidex.TelviDexTargetController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with TelviDexTargetController.
 */
public abstract class TelviDexTargetView extends AbstractView<Serializable, TelviDexTargetController> {
}
