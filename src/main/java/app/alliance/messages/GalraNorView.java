package app.alliance.messages;

import app.alliance.messages.controller.GalraNorController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with GalraNorController.
 */
public abstract class GalraNorView extends AbstractView<Serializable, GalraNorController> {
}
