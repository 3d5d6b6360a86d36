package app.village.tabs;

import app.village2.VillageCallbackDispatcher;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with VillageCallbackDispatcher.
 */
public abstract class VillageInfoView extends AbstractView<Serializable, VillageCallbackDispatcher> {
}
