package app.alliance.bossrewards;

import app.alliance.bossrewards.controller.SylaTraController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with SylaTraController.
 */
public abstract class SylaTraFragment2 extends AbstractView<Serializable, SylaTraController> {
}
