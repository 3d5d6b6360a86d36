package app.meldenor.profile.controller;

import app.controller.BaseScreenController;

/**
 * Drives the ProfileTabFragment screen.
 */
public class ProfileTabController extends BaseScreenController {
}
