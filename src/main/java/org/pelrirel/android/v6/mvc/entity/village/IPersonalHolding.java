package org.pelrirel.android.v6.mvc.entity.village;

/**
 * Common view of the personal holding data.
 */
public interface IPersonalHolding {

	int getId();
}
