/*
 * Holds the armies answer as a tree. The entity's Units splits into a field group and a garrison
 * group, and each group carries its own array of items, each with a type string, a display name
 * and a count. FieldItems and GarrisonItems each also hold a Units reference, so the shapes can
 * nest both ways, but nothing here fills or follows that back link. All members are plain storage:
 * no method counts, sorts or checks the data.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the telvi dex armies data.
 */
public class TelviDexArmiesEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * units is public and also has getUnits and setUnits, so both routes read and write the same
	 * reference.
	 */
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

		/**
		 * getItems returns the array itself, so writing an element through it changes this group.
		 * setItems replaces the whole array.
		 */
		private FieldItem[] items;

		public FieldItem[] getItems() {
			return items;
		}

		public void setItems(FieldItem[] items) {
			this.items = items;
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

		private GarrisonItem[] items;

		public GarrisonItem[] getItems() {
			return items;
		}

		public void setItems(GarrisonItem[] items) {
			this.items = items;
		}
	}

	/**
	 * One units of the server data.
	 */
	public static class Units implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * field and garrison are public fields. getFieldItems and getGarrisonItems return them,
		 * and setField and setGarrison replace them, so the getter names differ from the field and
		 * setter names.
		 */
		public TelviDexArmiesEntity.FieldItems field;
		public TelviDexArmiesEntity.GarrisonItems garrison;

		public TelviDexArmiesEntity.FieldItems getFieldItems() {
			return field;
		}

		public TelviDexArmiesEntity.GarrisonItems getGarrisonItems() {
			return garrison;
		}

		public void setField(TelviDexArmiesEntity.FieldItems field) {
			this.field = field;
		}

		public void setGarrison(TelviDexArmiesEntity.GarrisonItems garrison) {
			this.garrison = garrison;
		}
	}

	/**
	 * One field item of the server data.
	 */
	public static class FieldItem implements Serializable {

		private static final long serialVersionUID = 1L;

		public String type;
		public String name;
		public int count;

		public void setType(String type) {
			this.type = type;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setCount(int count) {
			this.count = count;
		}
	}

	/**
	 * One garrison item of the server data.
	 */
	public static class GarrisonItem implements Serializable {

		private static final long serialVersionUID = 1L;

		public String type;
		public String name;
		public int count;

		public void setType(String type) {
			this.type = type;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setCount(int count) {
			this.count = count;
		}
	}

	public void setUnits(TelviDexArmiesEntity.Units units) {
		this.units = units;
	}
}
