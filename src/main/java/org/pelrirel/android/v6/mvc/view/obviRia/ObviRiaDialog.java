package org.pelrirel.android.v6.mvc.view.obviRia;

import app.obviria.ObviRiaDialogController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with ObviRiaDialogController.
 */
public abstract class ObviRiaDialog extends AbstractView<Serializable, ObviRiaDialogController> {
}
