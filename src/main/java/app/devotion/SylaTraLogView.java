package app.devotion;

import app.devotion.controller.DevotionController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with DevotionController.
 */
public abstract class SylaTraLogView extends AbstractView<Serializable, DevotionController> {
}
