package app.playersearch;

import app.callbacks4.AttackStep2Loader;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with AttackStep2Loader.
 */
public abstract class PlayerSearchResultsFragment extends AbstractView<Serializable, AttackStep2Loader> {
}
