package app.bank;

import app.bank.tabs.BankTabsPresenter;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with BankTabsPresenter.
 */
public abstract class BankTabsView extends AbstractView<Serializable, BankTabsPresenter> {
}
