package app.provinces.controller;

import app.controller.BaseScreenController;

/**
 * Drives the ProvincesView screen.
 */
public class ProvincesController extends BaseScreenController {
}
