package app.crafting;

import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with CraftingCallbackHolder.
 */
public abstract class CraftingTargetView extends AbstractView<Serializable, CraftingCallbackHolder> {
}
