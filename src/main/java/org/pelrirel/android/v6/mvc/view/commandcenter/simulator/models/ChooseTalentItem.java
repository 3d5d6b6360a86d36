/*
 * Serializable holder of a talent type and its selection flag, shaped like ChooseArmyItem, with
 * public fields beside the bean accessors.
 */
package org.pelrirel.android.v6.mvc.view.commandcenter.simulator.models;

import java.io.Serializable;

public class ChooseTalentItem implements Serializable {
	public String type;
	public boolean isSelected;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
}
