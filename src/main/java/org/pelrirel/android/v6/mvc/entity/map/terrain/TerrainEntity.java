package org.pelrirel.android.v6.mvc.entity.map.terrain;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the terrain data.
 */
public class TerrainEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * One special resource of the server data.
	 */
	public static class SpecialResource implements Serializable {

		private static final long serialVersionUID = 1L;

		private int id;

		public int getId() {
			return id;
		}
	}

	/**
	 * One found actions item of the server data.
	 */
	public static class FoundActionsItem implements Serializable {

		private static final long serialVersionUID = 1L;

		private int type;
		private String disabledMessage;
		private boolean disabled;

		public int getType() {
			return type;
		}

		public boolean isDisabled() {
			return disabled;
		}

		public String getDisabledMessage() {
			return disabledMessage;
		}

		public void setDisabledMessage(String disabledMessage) {
			this.disabledMessage = disabledMessage;
		}
	}
}
