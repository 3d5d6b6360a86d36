package app.provinces.controller;

import app.controller.BaseScreenController;

/**
 * Drives the ProvinceInfoView screen.
 */
public class ProvinceInfoController extends BaseScreenController {
}
