package app.help.forked;

import app.help.controller.FaqController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with FaqController.
 */
public abstract class FaqView extends AbstractView<Serializable, FaqController> {
}
