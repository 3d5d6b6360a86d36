package app.tutorial;

import app.tutorial.controller.TutorialController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with TutorialController.
 */
public abstract class TutorialView extends AbstractView<Serializable, TutorialController> {
}
