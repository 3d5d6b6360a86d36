package app.provinces.controller;

import app.controller.BaseScreenController;

/**
 * Drives the ProvinceDetailsView screen.
 */
public class ProvinceDetailsController extends BaseScreenController {
}
