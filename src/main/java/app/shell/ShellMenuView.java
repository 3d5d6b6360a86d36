package app.shell;

import app.shell.controller.ShellTabController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with ShellTabController.
 */
public abstract class ShellMenuView extends AbstractView<Serializable, ShellTabController> {
}
