package org.pelrirel.android.v6.mvc.entity.inventory;

import java.io.Serializable;

/**
 * One imperial item type of the server data.
 */
public class ImperialItemType implements Serializable {

	public static final int PALACE_PRESON_GENERAL_SKILL_RESET = 1;
	public static final int PALACE_PRESON_GOVERNOR_SKILL_RESET = 2;
}
