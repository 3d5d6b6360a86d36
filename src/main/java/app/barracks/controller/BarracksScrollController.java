package app.barracks.controller;

import app.controller.BaseScreenController;

/**
 * Drives the ScrollTarget screen.
 */
public class BarracksScrollController extends BaseScreenController {
}
