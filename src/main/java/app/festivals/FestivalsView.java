package app.festivals;

import org.pelrirel.android.v6.mvc.controller.festivals.FestivalsController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with FestivalsController.
 */
public abstract class FestivalsView extends AbstractView<Serializable, FestivalsController> {
}
