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

		public void setType(String type) {
			this.type = type;
		}

		private String name;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setCount(int count) {
			this.count = count;
		}
	}

	/**
	 * One holding of the server data.
	 */
	public static class Holding implements Serializable {

		private static final long serialVersionUID = 1L;

		/** The holding's id (the parser's holdingId). */
		public int getProvinceId() {
			return holdingId;
		}

		/** The holding's name (the parser's holdingName). */
		public String getName() {
			return holdingName;
		}

		/** The holding's number (the parser's holdingNum). */
		public int getSize() {
			return holdingNum;
		}

		/** The field army (the parser's "field" list, sorted). */
		@SuppressWarnings("unchecked")
		public ArrayList<ArmyUnit> getFieldUnits() {
			return field;
		}

		/** The garrison army (the parser's "garrison" list, sorted). */
		@SuppressWarnings("unchecked")
		public ArrayList<ArmyUnit> getGarrisonUnits() {
			return garrison;
		}

		private int holdingId;

		public int getHoldingId() {
			return holdingId;
		}

		public void setHoldingId(int holdingId) {
			this.holdingId = holdingId;
		}

		private int holdingType;

		public int getHoldingType() {
			return holdingType;
		}

		public void setHoldingType(int holdingType) {
			this.holdingType = holdingType;
		}

		private int holdingNum;

		public int getHoldingNum() {
			return holdingNum;
		}

		public void setHoldingNum(int holdingNum) {
			this.holdingNum = holdingNum;
		}

		private String holdingName;

		public String getHoldingName() {
			return holdingName;
		}

		public void setHoldingName(String holdingName) {
			this.holdingName = holdingName;
		}

		private ArrayList field;

		public ArrayList getField() {
			return field;
		}

		public void setField(ArrayList field) {
			this.field = field;
		}

		private ArrayList garrison;

		public ArrayList getGarrison() {
			return garrison;
		}

		public void setGarrison(ArrayList garrison) {
			this.garrison = garrison;
		}
	}

	private Holding[] holdings;

	public Holding[] getHoldings() {
		return holdings;
	}

	public void setHoldings(Holding[] holdings) {
		this.holdings = holdings;
	}
}
