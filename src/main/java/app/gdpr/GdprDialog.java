package app.gdpr;

import app.gdpr.controller.GdprDialogController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with GdprDialogController.
 */
public abstract class GdprDialog extends AbstractView<Serializable, GdprDialogController> {
}
