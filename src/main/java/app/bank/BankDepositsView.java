package app.bank;

import app.bank.tabs.BankAccountController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with BankAccountController.
 */
public abstract class BankDepositsView extends AbstractView<Serializable, BankAccountController> {
}
