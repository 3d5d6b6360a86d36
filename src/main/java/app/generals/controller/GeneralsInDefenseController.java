package app.generals.controller;

import app.controller.BaseScreenController;

/**
 * Drives the GeneralsInDefenseFragment screen.
 */
public class GeneralsInDefenseController extends BaseScreenController {
}
