package app.farms;

import app.farms.controller.FarmsCapacityController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with FarmsCapacityController.
 */
public abstract class FarmsCapacityFragment extends AbstractView<Serializable, FarmsCapacityController> {
}
