package app.provinces;

import app.provinces.controller.ProvincesController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with ProvincesController.
 */
public abstract class ProvincesView extends AbstractView<Serializable, ProvincesController> {
}
