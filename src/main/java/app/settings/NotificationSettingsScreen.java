package app.settings;

import app.settings3.ServiceSettingsController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with ServiceSettingsController.
 */
public abstract class NotificationSettingsScreen extends AbstractView<Serializable, ServiceSettingsController> {
}
