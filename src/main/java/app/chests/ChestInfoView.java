package app.chests;

import app.chests.controller.ChestPageController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with ChestPageController.
 */
public abstract class ChestInfoView extends AbstractView<Serializable, ChestPageController> {
}
