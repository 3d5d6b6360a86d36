package app.help.forked;

import app.help.controller.HelpHomeController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with HelpHomeController.
 */
public abstract class HelpView extends AbstractView<Serializable, HelpHomeController> {
}
