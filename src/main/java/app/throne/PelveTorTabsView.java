package app.throne;

import peltetix.PelveTorController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with PelveTorController.
 */
public abstract class PelveTorTabsView extends AbstractView<Serializable, PelveTorController> {
}
