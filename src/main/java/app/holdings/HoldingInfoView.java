package app.holdings;

import app.holdings.controller.HoldingInfoController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with HoldingInfoController.
 */
public abstract class HoldingInfoView extends AbstractView<Serializable, HoldingInfoController> {
}
