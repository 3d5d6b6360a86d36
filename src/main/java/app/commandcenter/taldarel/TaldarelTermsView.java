package app.commandcenter.taldarel;

import org.pelrirel.android.v6.mvc.controller.commandcenter.taldarel.TaldarelTabController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with TaldarelTabController.
 */
public abstract class TaldarelTermsView extends AbstractView<Serializable, TaldarelTabController> {
}
