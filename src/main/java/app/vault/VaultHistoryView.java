package app.vault;

import app.vault.controller.VaultHistoryController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with VaultHistoryController.
 */
public abstract class VaultHistoryView extends AbstractView<Serializable, VaultHistoryController> {
}
