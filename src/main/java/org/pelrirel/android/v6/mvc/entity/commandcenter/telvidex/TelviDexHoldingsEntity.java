package org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the telvi dex holdings data.
 */
public class TelviDexHoldingsEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	public Units units;

	/**
	 * One units of the server data.
	 */
	public static class Units implements Serializable {

		private static final long serialVersionUID = 1L;

		public TelviDexHoldingsEntity.Units.Army[] field;
		public TelviDexHoldingsEntity.Units.Army[] garrison;

		public TelviDexHoldingsEntity.Units.Army[] getFieldArmies() {
			return field;
		}

		public TelviDexHoldingsEntity.Units.Army[] getGarrisonArmies() {
			return garrison;
		}

		/**
		 * One field item of the server data.
		 */
		public static class FieldItem implements Serializable {

			private static final long serialVersionUID = 1L;
		}

		/**
		 * One garrison item of the server data.
		 */
		public static class GarrisonItem implements Serializable {

			private static final long serialVersionUID = 1L;
		}

		/**
		 * One army of the server data.
		 */
		public static class Army implements Serializable {

			private static final long serialVersionUID = 1L;

			public String holdingName;
			public int holdingId;
			public int count;
			private boolean selected;
			/**
			 * 1 for an army in the field, 2 for a garrison.
			 */
			private final int armyType;

			public Army(int armyType) {
				this.armyType = armyType;
			}

			public boolean isSelected() {
				return selected;
			}

			public int getHoldingId() {
				return holdingId;
			}

			/**
			 * The group type: 1 for an army in the field, 2 for a garrison.
			 */
			public int getType() {
				return armyType;
			}

			public int getProvinceType() {
				return holdingType;
			}

			public int getHoldingNumber() {
				return holdingNum;
			}

			public int getCount() {
				return count;
			}

			public void setSelected(boolean selected) {
				this.selected = selected;
			}

			public void setHoldingId(int holdingId) {
				this.holdingId = holdingId;
			}

			public void setHoldingName(String holdingName) {
				this.holdingName = holdingName;
			}

			public void setCount(int count) {
				this.count = count;
			}

			private int holdingNum;

			public int getHoldingNum() {
				return holdingNum;
			}

			public void setHoldingNum(int holdingNum) {
				this.holdingNum = holdingNum;
			}

			private int holdingType;

			public int getHoldingType() {
				return holdingType;
			}

			public void setHoldingType(int holdingType) {
				this.holdingType = holdingType;
			}
		}

		public void setField(TelviDexHoldingsEntity.Units.Army[] field) {
			this.field = field;
		}

		public void setGarrison(TelviDexHoldingsEntity.Units.Army[] garrison) {
			this.garrison = garrison;
		}
	}

	public void setUnits(Units units) {
		this.units = units;
	}

	public Units getUnits() {
		return units;
	}
}
