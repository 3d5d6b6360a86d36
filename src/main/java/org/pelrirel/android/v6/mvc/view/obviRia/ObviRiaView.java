package org.pelrirel.android.v6.mvc.view.obviRia;

import org.pelrirel.android.v6.mvc.controller.obviria.ObviRiaController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with ObviRiaController.
 */
public abstract class ObviRiaView extends AbstractView<Serializable, ObviRiaController> {
}
