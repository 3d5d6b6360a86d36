package app.economy;

import app.controller.BaseScreenController;

/**
 * Drives the EconomyTaxesTabView screen.
 */
public class EconomyTaxesTabController extends BaseScreenController {
}
