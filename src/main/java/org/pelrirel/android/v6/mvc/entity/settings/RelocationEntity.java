package org.pelrirel.android.v6.mvc.entity.settings;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the relocation data.
 */
public class RelocationEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	public Object[] colony;
	public boolean canChangeLocation;
	public boolean canChangeLocationConditions;
	public int x;
	public int y;
	public int distance;
	public boolean canGenerateLocation;

	/**
	 * One colony item of the server data.
	 */
	public static class ColonyItem implements Serializable {

		private static final long serialVersionUID = 1L;

		public int colonyId;
		public int happiness;
		public String efficiency;

		public int getColonyId() {
			return colonyId;
		}

		public int getHappiness() {
			return happiness;
		}

		public String getEfficiency() {
			return efficiency;
		}
	}
}
