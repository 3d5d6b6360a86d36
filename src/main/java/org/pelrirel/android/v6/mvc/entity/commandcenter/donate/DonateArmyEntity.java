package org.pelrirel.android.v6.mvc.entity.commandcenter.donate;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the donate army data.
 */
public class DonateArmyEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * One army on field item of the server data.
	 */
	public static class ArmyOnFieldItem implements Serializable {

		private static final long serialVersionUID = 1L;

		private boolean selected;
		private int preparedCount;
		private int count;
		private String type;

		public int getCount() {
			return count;
		}

		public int getPreparedCount() {
			return preparedCount;
		}

		public boolean isSelected() {
			return selected;
		}

		public String getType() {
			return type;
		}

		public void setSelected(boolean selected) {
			this.selected = selected;
		}

		public void setPreparedCount(int preparedCount) {
			this.preparedCount = preparedCount;
		}
	}
}
