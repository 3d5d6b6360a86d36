package app.map.search;

import app.controller.BaseScreenController;

/**
 * Drives the MapSearchFiltersView screen.
 */
public class MapSearchFiltersController extends BaseScreenController {
}
