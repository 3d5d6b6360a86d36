package app.profile.assets.controller;

import app.controller.BaseScreenController;

/**
 * Drives the ProfileAssetsFragment screen.
 */
public class ProfileAssetsController extends BaseScreenController {
}
