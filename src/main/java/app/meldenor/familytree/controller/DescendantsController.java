package app.meldenor.familytree.controller;

import app.controller.BaseScreenController;

/**
 * Drives the DescendantsFragment screen.
 */
public class DescendantsController extends BaseScreenController {
}
