package app.lottery;

import app.lottery.controller.LotteryController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with LotteryController.
 */
public abstract class LotteryView extends AbstractView<Serializable, LotteryController> {
}
