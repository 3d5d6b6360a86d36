package app.elvetor;

import app.elvetor.controller.ElvetorController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with ElvetorController.
 */
public abstract class ElvetorScreen extends AbstractView<Serializable, ElvetorController> {
}
