package app.dailyquests;

import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with WheelOfFortunePresenter.
 */
public abstract class WheelOfFortuneView extends AbstractView<Serializable, WheelOfFortunePresenter> {
}
