package app.map.search;

import app.controller.BaseScreenController;

/**
 * Drives the MapSearchHomeView screen.
 */
public class MapSearchHomeController extends BaseScreenController {
}
