package org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the telvi dex armies data.
 */
public class TelviDexArmiesEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	public TelviDexArmiesEntity.Units units;

	public TelviDexArmiesEntity.Units getUnits() {
		return units;
	}

	/**
	 * One field items of the server data.
	 */
	public static class FieldItems implements Serializable {

		private static final long serialVersionUID = 1L;

		public int fieldItem;
		private TelviDexArmiesEntity.Units units;

		public TelviDexArmiesEntity.Units getUnits() {
			return units;
		}
	}

	/**
	 * One garrison items of the server data.
	 */
	public static class GarrisonItems implements Serializable {

		private static final long serialVersionUID = 1L;

		public int garrisonItem;
		private TelviDexArmiesEntity.Units units;

		public TelviDexArmiesEntity.Units getUnits() {
			return units;
		}
	}

	/**
	 * One units of the server data.
	 */
	public static class Units implements Serializable {

		private static final long serialVersionUID = 1L;

		public int field;
		public int garrison;
		private TelviDexArmiesEntity.FieldItems fieldItems;
		private TelviDexArmiesEntity.GarrisonItems garrisonItems;

		public TelviDexArmiesEntity.FieldItems getFieldItems() {
			return fieldItems;
		}

		public TelviDexArmiesEntity.GarrisonItems getGarrisonItems() {
			return garrisonItems;
		}
	}

	/**
	 * One field item of the server data.
	 */
	public static class FieldItem implements Serializable {

		private static final long serialVersionUID = 1L;

		public int type;
		public String name;
		public int count;
	}

	/**
	 * One garrison item of the server data.
	 */
	public static class GarrisonItem implements Serializable {

		private static final long serialVersionUID = 1L;

		public int type;
		public String name;
		public int count;
	}
}
