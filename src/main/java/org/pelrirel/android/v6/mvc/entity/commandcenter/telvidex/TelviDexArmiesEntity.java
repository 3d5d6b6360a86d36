package org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.view.commandcenter.telvidex.TelviDexArmiesView;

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
	public static class FieldItems implements Serializable, TelviDexArmiesView.Army {

		private static final long serialVersionUID = 1L;

		/** The units of this army (both parsers fill this one array). */
		public FieldItem[] fieldItem;

		@Override
		public FieldItem[] getUnits() {
			return fieldItem;
		}

		public FieldItem[] getItems() {
			return fieldItem;
		}

		public void setItems(FieldItem[] items) {
			this.fieldItem = items;
		}
	}

	/**
	 * One garrison items of the server data.
	 */
	public static class GarrisonItems implements Serializable, TelviDexArmiesView.Army {

		private static final long serialVersionUID = 1L;

		/** The units of this army (both parsers fill this one array). */
		public GarrisonItem[] garrisonItem;

		@Override
		public GarrisonItem[] getUnits() {
			return garrisonItem;
		}

		public GarrisonItem[] getItems() {
			return garrisonItem;
		}

		public void setItems(GarrisonItem[] items) {
			this.garrisonItem = items;
		}
	}

	/**
	 * One units of the server data.
	 */
	public static class Units implements Serializable {

		private static final long serialVersionUID = 1L;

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
	public static class FieldItem implements Serializable, IUnits {

		private static final long serialVersionUID = 1L;

		public String type;
		public String name;
		public int count;
		/** Selection on the move-army screen; not sent by the server. */
		private transient boolean selected;

		@Override
		public int getCount() {
			return count;
		}

		@Override
		public String getType() {
			return type;
		}

		@Override
		public boolean isSelected() {
			return selected;
		}

		@Override
		public void setSelected(boolean selected) {
			this.selected = selected;
		}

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
	public static class GarrisonItem implements Serializable, IUnits {

		private static final long serialVersionUID = 1L;

		public String type;
		public String name;
		public int count;
		/** Selection on the move-army screen; not sent by the server. */
		private transient boolean selected;

		@Override
		public int getCount() {
			return count;
		}

		@Override
		public String getType() {
			return type;
		}

		@Override
		public boolean isSelected() {
			return selected;
		}

		@Override
		public void setSelected(boolean selected) {
			this.selected = selected;
		}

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
