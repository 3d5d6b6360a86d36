package app.build2;

import org.pelrirel.android.v6.mvc.controller.build.BuildScreenController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with BuildScreenController.
 */
public abstract class TroopsScreenFragment extends AbstractView<Serializable, BuildScreenController> {
}
