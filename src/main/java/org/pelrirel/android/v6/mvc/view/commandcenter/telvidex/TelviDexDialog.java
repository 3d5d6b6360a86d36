package org.pelrirel.android.v6.mvc.view.commandcenter.telvidex;

import app.commandcenter.telvidex.TelviDexDialogController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with TelviDexDialogController.
 */
public abstract class TelviDexDialog extends AbstractView<Serializable, TelviDexDialogController> {
}
