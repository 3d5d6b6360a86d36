package app.shell;

import app.shell.controller.ShellScreenController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with ShellScreenController.
 */
public abstract class ShellScreen extends AbstractView<Serializable, ShellScreenController> {
}
