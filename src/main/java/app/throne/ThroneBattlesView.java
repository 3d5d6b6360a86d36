package app.throne;

import app.throne.controller.ThroneBattlesController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with ThroneBattlesController.
 */
public abstract class ThroneBattlesView extends AbstractView<Serializable, ThroneBattlesController> {
}
