package app.evderix.controller;

import app.controller.BaseScreenController;

/**
 * Drives the EvderixPurchaseTab screen.
 */
public class EvderixPurchaseTabController extends BaseScreenController {
}
