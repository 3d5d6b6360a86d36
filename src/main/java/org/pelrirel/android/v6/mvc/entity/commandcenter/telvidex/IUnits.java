package org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex;

import java.io.Serializable;

/**
 * Common view of the units data.
 */
public interface IUnits extends Serializable {

	int getCount();

	String getType();

	boolean isSelected();

	void setSelected(boolean arg0);
}
