/*
 * Extends Rankable with a level, more state flags and an array of option strings.
 */
package app.model2;

public interface Selectable extends Rankable {

	int getLevel();

	boolean isActive();

	boolean isLocked();

	boolean isVisible();

	String[] getOptions();
}
