/*
 * Declares a final BaseScreenController subclass with no members of its own.
 */
package app.serviceCallbacks;

import app.controller.BaseScreenController;

public final class ReportServiceCallback extends BaseScreenController {}
