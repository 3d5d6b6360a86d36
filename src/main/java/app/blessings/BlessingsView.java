package app.blessings;

import app.blessings.controller.BlessingsController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with BlessingsController.
 */
public abstract class BlessingsView extends AbstractView<Serializable, BlessingsController> {
}
