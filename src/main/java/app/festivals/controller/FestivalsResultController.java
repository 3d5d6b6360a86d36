package app.festivals.controller;

import app.controller.BaseScreenController;

/**
 * Drives the FestivalsResultEntity screen.
 */
public class FestivalsResultController extends BaseScreenController {
}
