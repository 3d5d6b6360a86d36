package app.throne;

import app.throne.controller.EvolutionController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with EvolutionController.
 */
public abstract class EvolutionTabView extends AbstractView<Serializable, EvolutionController> {
}
