package zendazo;

import app.callbacks5.GdprController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with GdprController.
 */
public abstract class ZendaZoScreen extends AbstractView<Serializable, GdprController> {
}
