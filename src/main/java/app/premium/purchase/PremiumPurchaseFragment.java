package app.premium.purchase;

import org.pelrirel.android.v6.mvc.controller.premium.PremiumController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with PremiumController.
 */
public abstract class PremiumPurchaseFragment extends AbstractView<Serializable, PremiumController> {
}
