package app.cydario.controller;

import app.controller.BaseScreenController;

/**
 * Drives the CydaRioTabs screen.
 */
public class CydaRioTabsController extends BaseScreenController {
}
