package app.politics;

import org.pelrirel.android.v6.mvc.view.AbstractView;
import politics.PoliticsController;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with PoliticsController.
 */
public abstract class PoliticsView extends AbstractView<Serializable, PoliticsController> {
}
