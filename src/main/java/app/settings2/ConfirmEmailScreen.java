package app.settings2;

import app.settings3.SettingsMenuController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with SettingsMenuController.
 */
public abstract class ConfirmEmailScreen extends AbstractView<Serializable, SettingsMenuController> {
}
