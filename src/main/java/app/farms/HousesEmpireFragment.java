package app.farms;

import org.pelrirel.android.v6.mvc.controller.population.HousesController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with HousesController.
 */
public abstract class HousesEmpireFragment extends AbstractView<Serializable, HousesController> {
}
