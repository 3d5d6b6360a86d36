package app.provinces;

import app.provinces.controller.ProvinceListController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with ProvinceListController.
 */
public abstract class ProvinceListView extends AbstractView<Serializable, ProvinceListController> {
}
