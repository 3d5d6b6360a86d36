package app.provinces;

import app.provinces.controller.ProvinceDetailsController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with ProvinceDetailsController.
 */
public abstract class ProvinceDetailsView extends AbstractView<Serializable, ProvinceDetailsController> {
}
