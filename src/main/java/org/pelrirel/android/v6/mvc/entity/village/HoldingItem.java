/*
 * A read-only view of a holding's id, type, number and construction state.
 */
package org.pelrirel.android.v6.mvc.entity.village;

public interface HoldingItem {

	int getId();

	int getType();

	int getNumber();

	boolean isUnderConstruction();

}
