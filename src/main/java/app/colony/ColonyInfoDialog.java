package app.colony;

import app.colony.controller.ColonyInfoController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with ColonyInfoController.
 */
public abstract class ColonyInfoDialog extends AbstractView<Serializable, ColonyInfoController> {
}
