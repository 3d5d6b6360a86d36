package app.alliance.messages;

import app.alliance.messages.controller.AllianceMessageController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with AllianceMessageController.
 */
public abstract class AllianceNewMessageView extends AbstractView<Serializable, AllianceMessageController> {
}
