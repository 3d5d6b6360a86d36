package app.settings;

import app.settings3.DefaultSettingsController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with DefaultSettingsController.
 */
public abstract class PlayerSettingsScreen extends AbstractView<Serializable, DefaultSettingsController> {
}
