package app.meldenor.skills.controller;

import app.controller.BaseScreenController;

/**
 * Drives the SkillsOverviewView screen.
 */
public class SkillsOverviewController extends BaseScreenController {
}
