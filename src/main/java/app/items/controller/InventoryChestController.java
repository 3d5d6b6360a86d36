package app.items.controller;

import app.controller.BaseScreenController;

/**
 * Drives the InventoryChestView screen.
 */
public class InventoryChestController extends BaseScreenController {
}
