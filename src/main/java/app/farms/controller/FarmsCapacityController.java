package app.farms.controller;

import app.controller.BaseScreenController;

/**
 * Drives the FarmsCapacityFragment screen.
 */
public class FarmsCapacityController extends BaseScreenController {
}
