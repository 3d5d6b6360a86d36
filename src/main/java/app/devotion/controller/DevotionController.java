package app.devotion.controller;

import app.controller.BaseScreenController;

/**
 * Drives the DevotionView, SylaTraDialog and SylaTraLogView screens.
 */
public class DevotionController extends BaseScreenController {
}
