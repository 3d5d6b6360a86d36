package app.alliance.treasury;

import org.pelrirel.android.v6.mvc.controller.alliance.treasury.AllianceTreasuryController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with AllianceTreasuryController.
 */
public abstract class AllianceTreasuryDonateView extends AbstractView<Serializable, AllianceTreasuryController> {
}
