package app.economy;

import app.controller.BaseScreenController;

/**
 * Drives the EconomyBalanceTabView screen.
 */
public class EconomyBalanceTabController extends BaseScreenController {
}
