package app.settings.about;

import app.settings.controller.SettingsAboutController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with SettingsAboutController.
 */
public abstract class SettingsAboutView extends AbstractView<Serializable, SettingsAboutController> {
}
