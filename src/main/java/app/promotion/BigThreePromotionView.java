package app.promotion;

import app.specialoffers.BigThreePromotionController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with BigThreePromotionController.
 */
public abstract class BigThreePromotionView extends AbstractView<Serializable, BigThreePromotionController> {
}
