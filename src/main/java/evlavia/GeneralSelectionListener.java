/*
 * Receives a chosen general's id and changes to a selection toggle.
 */
package evlavia;

public interface GeneralSelectionListener {

	void onGeneralSelected(int generalId);

	void onSelectionToggled(boolean selected);
}
