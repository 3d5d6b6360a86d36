package app.alliance.chat;

import app.alliance.chat.controller.AllianceChatController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with AllianceChatController.
 */
public abstract class AllianceChatView extends AbstractView<Serializable, AllianceChatController> {
}
