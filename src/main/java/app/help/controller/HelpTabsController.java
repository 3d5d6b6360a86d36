package app.help.controller;

import app.controller.BaseScreenController;

/**
 * Drives the HelpTabsFragment screen.
 */
public class HelpTabsController extends BaseScreenController {
}
