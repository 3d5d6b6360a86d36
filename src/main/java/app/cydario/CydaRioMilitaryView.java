package app.cydario;

import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with CydaRioController.
 */
public abstract class CydaRioMilitaryView extends AbstractView<Serializable, CydaRioController> {
}
