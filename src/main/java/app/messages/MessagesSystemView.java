package app.messages;

import messages.MessagesController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with MessagesController.
 */
public abstract class MessagesSystemView extends AbstractView<Serializable, MessagesController> {
}
