package app.provinces;

import app.provinces.controller.ProvinceInfoController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with ProvinceInfoController.
 */
public abstract class ProvinceInfoView extends AbstractView<Serializable, ProvinceInfoController> {
}
