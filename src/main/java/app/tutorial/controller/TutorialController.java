package app.tutorial.controller;

import app.controller.BaseScreenController;

/**
 * Drives the TutorialView screen.
 */
public class TutorialController extends BaseScreenController {
}
