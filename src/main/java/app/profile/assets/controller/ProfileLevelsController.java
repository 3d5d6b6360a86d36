package app.profile.assets.controller;

import app.controller.BaseScreenController;

/**
 * Drives the ProfileLevelsFragment screen.
 */
public class ProfileLevelsController extends BaseScreenController {
}
