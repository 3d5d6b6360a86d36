package app.season;

import app.season.controller.SeasonController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with SeasonController.
 */
public abstract class SeasonView extends AbstractView<Serializable, SeasonController> {
}
