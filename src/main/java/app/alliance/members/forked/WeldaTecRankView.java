package app.alliance.members.forked;

import app.alliance.presenter.WeldaTecListController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with WeldaTecListController.
 */
public abstract class WeldaTecRankView extends AbstractView<Serializable, WeldaTecListController> {
}
