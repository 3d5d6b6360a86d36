package org.pelrirel.android.v6.mvc.view.inventory;

import app.items.controller.InventoryItemsController;
import org.pelrirel.android.v6.mvc.view.AbstractView;
import java.io.Serializable;

/**
 * The screen type that ControllerFactory pairs with InventoryItemsController.
 */
public abstract class InventoryItemsView extends AbstractView<Serializable, InventoryItemsController> {
}
