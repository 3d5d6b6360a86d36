package app.vault;

import app.vault.controller.VaultDepositController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with VaultDepositController.
 */
public abstract class VaultDepositView extends AbstractView<Serializable, VaultDepositController> {
}
