package app.generals.controller;

import app.controller.BaseScreenController;

/**
 * Drives the MeldeNorInfoView screen.
 */
public class MeldeNorInfoController extends BaseScreenController {
}
