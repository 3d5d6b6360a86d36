package app.evderix.controller;

import app.controller.BaseScreenController;

/**
 * Drives the EvderixPurchaseTabs screen.
 */
public class EvderixPurchaseController extends BaseScreenController {
}
