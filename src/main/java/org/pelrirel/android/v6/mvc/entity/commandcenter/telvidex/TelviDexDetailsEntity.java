package org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex;

import java.io.Serializable;
import java.util.ArrayList;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the telvi dex details data.
 */
public class TelviDexDetailsEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * One army unit of the server data.
	 */
	public static class ArmyUnit implements Serializable {

		private static final long serialVersionUID = 1L;

		private UnitType unitType;
		private int count;
		private Unit unit;
		private String type;

		public UnitType getUnitType() {
			return unitType;
		}

		public int getCount() {
			return count;
		}

		public Unit getUnit() {
			return unit;
		}

		public String getType() {
			return type;
		}

		/**
		 * One unit type of the server data.
		 */
		public static class UnitType implements Serializable {

			private static final long serialVersionUID = 1L;
		}

		/**
		 * One unit of the server data.
		 */
		public static class Unit implements Serializable {

			private static final long serialVersionUID = 1L;
		}
	}

	/**
	 * One holding of the server data.
	 */
	public static class Holding implements Serializable {

		private static final long serialVersionUID = 1L;

		private int provinceId;
		private String name;
		private String type;
		private int size;
		private ArrayList<ArmyUnit> fieldUnits;
		private ArrayList<ArmyUnit> garrisonUnits;

		public int getProvinceId() {
			return provinceId;
		}

		public String getName() {
			return name;
		}

		public String getType() {
			return type;
		}

		public int getSize() {
			return size;
		}

		public ArrayList<ArmyUnit> getFieldUnits() {
			return fieldUnits;
		}

		public ArrayList<ArmyUnit> getGarrisonUnits() {
			return garrisonUnits;
		}
	}
}
