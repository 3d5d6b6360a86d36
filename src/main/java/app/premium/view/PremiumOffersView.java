package app.premium.view;

import app.premium.callbacks.PremiumOffersController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with PremiumOffersController.
 */
public abstract class PremiumOffersView extends AbstractView<Serializable, PremiumOffersController> {
}
