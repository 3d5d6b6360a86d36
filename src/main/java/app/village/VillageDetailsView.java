package app.village;

import app.village.controller.VillageDetailsController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with VillageDetailsController.
 */
public abstract class VillageDetailsView extends AbstractView<Serializable, VillageDetailsController> {
}
