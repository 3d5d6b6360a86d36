package app.settings;

import app.settings3.OtherSettingsController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with OtherSettingsController.
 */
public abstract class SoundSettingsScreen extends AbstractView<Serializable, OtherSettingsController> {
}
