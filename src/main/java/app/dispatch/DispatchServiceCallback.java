/*
 * Declares a final BaseScreenController subclass that adds no members.
 */
package app.dispatch;

import app.controller.BaseScreenController;

public final class DispatchServiceCallback extends BaseScreenController {}
