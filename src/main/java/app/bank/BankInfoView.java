package app.bank;

import app.bank.tabs.BankInfoController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with BankInfoController.
 */
public abstract class BankInfoView extends AbstractView<Serializable, BankInfoController> {
}
