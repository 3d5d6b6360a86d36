package app.calendar.controller;

import app.controller.BaseScreenController;

/**
 * Drives the CalendarRewardView screen.
 */
public class CalendarRewardController extends BaseScreenController {
}
