package app.dailyquests.forked;

import app.dailyquests.WheelOfFortunePresenter;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with WheelOfFortunePresenter.
 */
public abstract class SpinView extends AbstractView<Serializable, WheelOfFortunePresenter> {
}
