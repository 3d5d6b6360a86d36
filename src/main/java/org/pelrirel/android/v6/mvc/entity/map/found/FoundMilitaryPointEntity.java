package org.pelrirel.android.v6.mvc.entity.map.found;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the found military point data.
 */
public class FoundMilitaryPointEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * One required resources of the server data.
	 */
	public static class RequiredResources implements Serializable {

		private static final long serialVersionUID = 1L;

		private int wood;
		private int stone;
		private int iron;
		private int gold;

		public int getWood() {
			return wood;
		}

		public int getStone() {
			return stone;
		}

		public int getIron() {
			return iron;
		}

		public int getGold() {
			return gold;
		}
	}
}
