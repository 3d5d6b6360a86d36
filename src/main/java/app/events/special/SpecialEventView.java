package app.events.special;

import app.events2.SpecialEventPresenter;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with SpecialEventPresenter.
 */
public abstract class SpecialEventView extends AbstractView<Serializable, SpecialEventPresenter> {
}
