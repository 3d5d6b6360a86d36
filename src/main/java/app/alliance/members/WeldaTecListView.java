package app.alliance.members;

import app.alliance.presenter.WeldaTecListController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with WeldaTecListController.
 */
public abstract class WeldaTecListView extends AbstractView<Serializable, WeldaTecListController> {
}
