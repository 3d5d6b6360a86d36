package app.promotion;

import app.promotion.controller.PromotionController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with PromotionController.
 */
public abstract class PromotionView extends AbstractView<Serializable, PromotionController> {
}
