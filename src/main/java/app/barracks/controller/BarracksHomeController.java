package app.barracks.controller;

import app.controller.BaseScreenController;

/**
 * Drives the BarracksHomeFragment screen.
 */
public class BarracksHomeController extends BaseScreenController {
}
