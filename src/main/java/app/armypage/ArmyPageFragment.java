package app.armypage;

import app.armypage.controller.ArmyPageController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with ArmyPageController.
 */
public abstract class ArmyPageFragment extends AbstractView<Serializable, ArmyPageController> {
}
