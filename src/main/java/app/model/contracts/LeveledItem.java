/*
 * Getter-only contract for items carrying an integer id, a level and several text values.
 */
package app.model.contracts;

public interface LeveledItem {
	String getLabel();

	String getDescription();

	int getId();

	int getLevel();

	String getName();

}
