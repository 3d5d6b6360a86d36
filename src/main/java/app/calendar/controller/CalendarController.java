package app.calendar.controller;

import app.controller.BaseScreenController;

/**
 * Drives the CalendarView screen.
 */
public class CalendarController extends BaseScreenController {
}
