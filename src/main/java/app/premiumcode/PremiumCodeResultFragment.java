package app.premiumcode;

import app.premiumcode.controller.PremiumCodeController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with PremiumCodeController.
 */
public abstract class PremiumCodeResultFragment extends AbstractView<Serializable, PremiumCodeController> {
}
