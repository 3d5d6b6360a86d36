package app.alliance.treasury;

import app.alliance.treasury.controller.AllianceTreasuryHistoryController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with AllianceTreasuryHistoryController.
 */
public abstract class AllianceTreasuryHistoryView extends AbstractView<Serializable, AllianceTreasuryHistoryController> {
}
