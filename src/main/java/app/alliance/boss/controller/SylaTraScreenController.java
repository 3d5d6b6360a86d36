package app.alliance.boss.controller;

import app.controller.BaseScreenController;

/**
 * Drives the SylaTraFragment screen.
 */
public class SylaTraScreenController extends BaseScreenController {
}
