package app.crafting;

import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with CraftingLoader.
 */
public abstract class CraftingView extends AbstractView<Serializable, CraftingLoader> {
}
