package app.commandcenter;

import commandcenter.callbacks.CommandCenterController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with CommandCenterController.
 */
public abstract class CommandCenterView extends AbstractView<Serializable, CommandCenterController> {
}
