package app.login.view;

import app.login.callbacks.RegisterTermsController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with RegisterTermsController.
 */
public abstract class RegisterTermsScreen extends AbstractView<Serializable, RegisterTermsController> {
}
