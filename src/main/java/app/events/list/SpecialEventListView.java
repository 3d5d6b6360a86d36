package app.events.list;

import app.events2.SpecialEventListPresenter;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with SpecialEventListPresenter.
 */
public abstract class SpecialEventListView extends AbstractView<Serializable, SpecialEventListPresenter> {
}
