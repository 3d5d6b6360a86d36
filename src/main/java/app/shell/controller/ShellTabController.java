package app.shell.controller;

import app.controller.BaseScreenController;

/**
 * Drives the ShellTabsView, ShellMenuView, ShellInfoView and ShellListView screens.
 */
public class ShellTabController extends BaseScreenController {
}
