package app.generals.controller;

import app.controller.BaseScreenController;

/**
 * Drives the GovernorsFragment screen.
 */
public class GovernorsController extends BaseScreenController {
}
