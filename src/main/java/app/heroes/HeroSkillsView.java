package app.heroes;

import app.heroes.controller.HeroDetailsController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with HeroDetailsController.
 */
public abstract class HeroSkillsView extends AbstractView<Serializable, HeroDetailsController> {
}
