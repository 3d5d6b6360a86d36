package app.alliance.boss;

import app.sylatra.SylaTraPresenter;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with SylaTraPresenter.
 */
public abstract class SylaTraRankingView extends AbstractView<Serializable, SylaTraPresenter> {
}
