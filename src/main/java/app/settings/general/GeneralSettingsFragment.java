package app.settings.general;

import app.settings.general.controller.GeneralSettingsController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with GeneralSettingsController.
 */
public abstract class GeneralSettingsFragment extends AbstractView<Serializable, GeneralSettingsController> {
}
