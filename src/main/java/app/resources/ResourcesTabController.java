package app.resources;

import app.controller.BaseScreenController;

/**
 * Drives the ResourcesFragment screen.
 */
public class ResourcesTabController extends BaseScreenController {
}
