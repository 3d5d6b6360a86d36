package app.generals;

import app.meldenor.callbacks.MeldeNorController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with MeldeNorController.
 */
public abstract class MeldeNorView extends AbstractView<Serializable, MeldeNorController> {
}
