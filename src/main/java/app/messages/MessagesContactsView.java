package app.messages;

import app.messages.controller.MessagesContactsController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with MessagesContactsController.
 */
public abstract class MessagesContactsView extends AbstractView<Serializable, MessagesContactsController> {
}
