package app.festivals;

import app.festivals.controller.FestivalsResultController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with FestivalsResultController.
 */
public abstract class FestivalsResultEntity extends AbstractView<Serializable, FestivalsResultController> {
}
