package app.enemylookup;

import app.enemylookup.controller.LeaderPresenter;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with LeaderPresenter.
 */
public abstract class EnemyLookupDialog extends AbstractView<Serializable, LeaderPresenter> {
}
