package app.alliance.bank;

import app.alliance.bank.controller.AllianceBankController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with AllianceBankController.
 */
public abstract class AllianceBankView extends AbstractView<Serializable, AllianceBankController> {
}
