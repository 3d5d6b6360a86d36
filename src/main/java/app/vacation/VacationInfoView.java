package app.vacation;

import app.callbacks.ViewLoader;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with ViewLoader.
 */
public abstract class VacationInfoView extends AbstractView<Serializable, ViewLoader> {
}
