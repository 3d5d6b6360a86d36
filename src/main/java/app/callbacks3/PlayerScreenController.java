/*
 * Concrete screen controller that adds nothing to ScreenControllerBase; it inherits all its
 * behavior.
 */
package app.callbacks3;

public final class PlayerScreenController extends ScreenControllerBase {}
