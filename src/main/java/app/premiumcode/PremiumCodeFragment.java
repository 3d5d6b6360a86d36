package app.premiumcode;

import app.premium.callbacks.FyberRewardController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with FyberRewardController.
 */
public abstract class PremiumCodeFragment extends AbstractView<Serializable, FyberRewardController> {
}
