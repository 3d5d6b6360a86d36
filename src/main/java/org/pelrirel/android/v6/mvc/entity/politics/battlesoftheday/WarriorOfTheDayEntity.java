package org.pelrirel.android.v6.mvc.entity.politics.battlesoftheday;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the warrior of the day data.
 */
public class WarriorOfTheDayEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * One warrior of the server data.
	 */
	public static class Warrior implements Serializable {

		private static final long serialVersionUID = 1L;
	}
}
