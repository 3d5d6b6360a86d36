package app.wonders;

import app.wonders.WondersController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with WondersController.
 */
public abstract class WondersView extends AbstractView<Serializable, WondersController> {
}
