package app.vault;

import app.vault.controller.VaultWithdrawController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with VaultWithdrawController.
 */
public abstract class VaultWithdrawView extends AbstractView<Serializable, VaultWithdrawController> {
}
