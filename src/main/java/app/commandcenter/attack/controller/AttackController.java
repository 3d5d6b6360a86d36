package app.commandcenter.attack.controller;

import app.controller.BaseScreenController;

/**
 * Drives the AttackView screen.
 */
public class AttackController extends BaseScreenController {
}
