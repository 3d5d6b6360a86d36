package org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex;

/**
 * Common view of the units data.
 */
public interface IUnits {

	int getCount();

	String getType();

	boolean isSelected();

	void setSelected(boolean arg0);
}
