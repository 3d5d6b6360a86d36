package app.lannetra;

import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with LanneTraPager.
 */
public abstract class LanneTraList extends AbstractView<Serializable, LanneTraPager> {
}
