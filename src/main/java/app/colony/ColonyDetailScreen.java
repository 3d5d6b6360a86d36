package app.colony;

import app.colony.controller.ColonyController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with ColonyController.
 */
public abstract class ColonyDetailScreen extends AbstractView<Serializable, ColonyController> {
}
