package app.chests;

import app.chests.controller.ChestsController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with ChestsController.
 */
public abstract class ChestsView extends AbstractView<Serializable, ChestsController> {
}
