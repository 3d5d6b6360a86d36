package app.profile.military.controller;

import app.controller.BaseScreenController;

/**
 * Drives the MilitaryProfileFragment screen.
 */
public class MilitaryProfileController extends BaseScreenController {
}
