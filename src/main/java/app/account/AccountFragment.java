package app.account;

import app.settings3.AccountSettingsController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with AccountSettingsController.
 */
public abstract class AccountFragment extends AbstractView<Serializable, AccountSettingsController> {
}
