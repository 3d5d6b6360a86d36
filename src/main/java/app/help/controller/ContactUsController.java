package app.help.controller;

import app.controller.BaseScreenController;

/**
 * Drives the ContactUsFragment screen.
 */
public class ContactUsController extends BaseScreenController {
}
