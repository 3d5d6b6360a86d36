package app.vault;

import app.vault.controller.VaultUpgradeController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with VaultUpgradeController.
 */
public abstract class VaultUpgradeView extends AbstractView<Serializable, VaultUpgradeController> {
}
