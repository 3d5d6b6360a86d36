package app.army;

import org.pelrirel.android.v6.mvc.controller.alliance.army.ArmyTabController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with ArmyTabController.
 */
public abstract class ArmyTabFragment extends AbstractView<Serializable, ArmyTabController> {
}
