/*
 * Contract for an item with an id, name, level, description, selection state and a reset
 * operation.
 */
package app.model2;

public interface Editable2 {

	boolean isSelected();

	void setLevel(int level);

	void setName(String title);

	void reset();

	String getDescription();

	int getId();

	int getLevel();

	String getName();
}
