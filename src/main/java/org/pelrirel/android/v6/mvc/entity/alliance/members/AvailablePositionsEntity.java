/*
 * Wraps a list of positions, each an id and name pair with getters.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.members;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class AvailablePositionsEntity extends BaseEntity {

	private static final long serialVersionUID = -3421999054312350730L;

	public static class AvailablePositionsItem implements Serializable {

		private static final long serialVersionUID = 144231998998088757L;

		public String name;
		public int id;

		public int getId() {
			return id;
		}

		public String getName() {
			return name;
		}
	}

	/**
	 * May be null if never set; the getter returns this same array, not a copy.
	 */
	public AvailablePositionsItem[] availablePositions;

	public AvailablePositionsItem[] getAvailablePositions() {
		return availablePositions;
	}
}
