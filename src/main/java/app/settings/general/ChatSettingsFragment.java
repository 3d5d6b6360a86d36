package app.settings.general;

import app.settings.general.controller.ChatSettingsController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with ChatSettingsController.
 */
public abstract class ChatSettingsFragment extends AbstractView<Serializable, ChatSettingsController> {
}
