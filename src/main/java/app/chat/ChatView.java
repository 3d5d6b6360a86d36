package app.chat;

import org.pelrirel.android.v6.mvc.controller.social.ChatController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with ChatController.
 */
public abstract class ChatView extends AbstractView<Serializable, ChatController> {
}
