package app.meldenor.tabs.controller;

import app.controller.BaseScreenController;

/**
 * Drives the MeldeNorTabView screen.
 */
public class MeldeNorTabController extends BaseScreenController {
}
