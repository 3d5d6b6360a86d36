package app.news.controller;

import app.controller.BaseScreenController;

/**
 * Drives the NewsArchiveFragment screen.
 */
public class NewsArchiveController extends BaseScreenController {
}
