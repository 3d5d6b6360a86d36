package app.items.controller;

import app.controller.BaseScreenController;

/**
 * Drives the InventoryItemsView screen.
 */
public class InventoryItemsController extends BaseScreenController {
}
