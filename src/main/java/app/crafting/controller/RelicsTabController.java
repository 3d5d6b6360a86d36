package app.crafting.controller;

import app.controller.BaseScreenController;

/**
 * Drives the RelicsTabView screen.
 */
public class RelicsTabController extends BaseScreenController {
}
