package app.village.tabs;

import app.village2.VillagePresenter;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with VillagePresenter.
 */
public abstract class VillageTabView extends AbstractView<Serializable, VillagePresenter> {
}
