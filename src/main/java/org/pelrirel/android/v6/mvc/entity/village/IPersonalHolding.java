package org.pelrirel.android.v6.mvc.entity.village;

/**
 * One of the player's own holdings as the holdings grids show it: its id, holding type and
 * number. Every personal holding item of the village data is one.
 */
public interface IPersonalHolding {

	int getId();

	int getType();

	int getNumber();
}
