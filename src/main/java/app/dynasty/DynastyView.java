package app.dynasty;

import app.dynasty.controller.DynastyController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with DynastyController.
 */
public abstract class DynastyView extends AbstractView<Serializable, DynastyController> {
}
