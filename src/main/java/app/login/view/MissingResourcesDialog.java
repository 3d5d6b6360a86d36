package app.login.view;

import app.login.callbacks.LoginRegistrationController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with LoginRegistrationController.
 */
public abstract class MissingResourcesDialog extends AbstractView<Serializable, LoginRegistrationController> {
}
