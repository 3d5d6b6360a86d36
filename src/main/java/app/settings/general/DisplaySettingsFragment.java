package app.settings.general;

import app.settings.general.controller.DisplaySettingsController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with DisplaySettingsController.
 */
public abstract class DisplaySettingsFragment extends AbstractView<Serializable, DisplaySettingsController> {
}
