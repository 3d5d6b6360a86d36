package app.provinces.controller;

import app.controller.BaseScreenController;

/**
 * Drives the ProvinceListView screen.
 */
public class ProvinceListController extends BaseScreenController {
}
