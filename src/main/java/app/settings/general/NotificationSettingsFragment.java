package app.settings.general;

import app.settings.general.controller.NotificationSettingsController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with NotificationSettingsController.
 */
public abstract class NotificationSettingsFragment extends AbstractView<Serializable, NotificationSettingsController> {
}
