package app.vault;

import app.vault.controller.VaultInfoController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with VaultInfoController.
 */
public abstract class VaultInfoView extends AbstractView<Serializable, VaultInfoController> {
}
