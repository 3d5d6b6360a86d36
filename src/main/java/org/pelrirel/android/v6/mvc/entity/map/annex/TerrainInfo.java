/*
 * A read-only view of a terrain: its name, id, Labeled bonuses, whether it has modifiers, and the
 * modifier id.
 */
package org.pelrirel.android.v6.mvc.entity.map.annex;

import org.pelrirel.android.v6.custom.adapter.Labeled;

public interface TerrainInfo {

	Labeled[] getBonuses();

	String getName();

	int getId();

	boolean getHasModifiers();

	int getModifierId();

}
