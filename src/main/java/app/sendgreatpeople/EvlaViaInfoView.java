package app.sendgreatpeople;

import app.sendgreatpeople.controller.EvlaViaController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with EvlaViaController.
 */
public abstract class EvlaViaInfoView extends AbstractView<Serializable, EvlaViaController> {
}
