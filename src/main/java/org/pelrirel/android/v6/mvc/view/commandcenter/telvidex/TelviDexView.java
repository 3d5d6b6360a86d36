package org.pelrirel.android.v6.mvc.view.commandcenter.telvidex;

import org.pelrirel.android.v6.mvc.controller.commandcenter.telvidex.TelviDexController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with TelviDexController.
 */
public abstract class TelviDexView extends AbstractView<Serializable, TelviDexController> {
}
