package app.heroes;

import app.heroes.controller.HeroesController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with HeroesController.
 */
public abstract class HeroesView extends AbstractView<Serializable, HeroesController> {
}
