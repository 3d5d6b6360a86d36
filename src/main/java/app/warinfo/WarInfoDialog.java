package app.warinfo;

import app.warinfo.controller.WarInfoController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with WarInfoController.
 */
public abstract class WarInfoDialog extends AbstractView<Serializable, WarInfoController> {
}
