package org.pelrirel.android.v6.mvc.entity.map.personal.possesion;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the my holding dialog data.
 */
public class MyHoldingDialogEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * One terrain bonuses of the server data.
	 */
	public static class TerrainBonuses implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	/**
	 * One special resource of the server data.
	 */
	public static class SpecialResource implements Serializable {

		private static final long serialVersionUID = 1L;

		private String name;
		private String description;

		public String getName() {
			return name;
		}

		public String getDescription() {
			return description;
		}
	}
}
