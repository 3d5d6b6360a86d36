package app.meldenor.tabs;

import app.meldenor.tabs.controller.MeldeNorTabController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with MeldeNorTabController.
 */
public abstract class MeldeNorTabView extends AbstractView<Serializable, MeldeNorTabController> {
}
