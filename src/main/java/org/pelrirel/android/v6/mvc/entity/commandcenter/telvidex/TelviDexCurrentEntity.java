/*
 * Holds the current units answer: the isInAllianceHolding flag and an array of UnitsItem rows.
 * Each row is a plain bean that also implements IUnits, so unit lists can read its count, type and
 * selection through that interface.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the telvi dex current data.
 */
public class TelviDexCurrentEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	public boolean isInAllianceHolding;
	/**
	 * units is null until setUnits is called. The setter keeps the caller's array reference rather
	 * than a copy.
	 */
	public UnitsItem[] units;

	/**
	 * One units item of the server data.
	 */
	public static class UnitsItem implements Serializable, IUnits {

		private static final long serialVersionUID = 1L;

		public int campaignCount;
		public String name;
		public int count;
		/**
		 * selected is public and not transient, so it is serialized with the row. It can be
		 * written directly as well as through setSelected.
		 */
		public boolean selected;
		public String type;
		private int prepared;

		/**
		 * getCount returns count only. prepared is kept apart and read through getPrepared, and
		 * campaignCount has no accessor here, so it is reached only as a public field.
		 */
		public int getCount() {
			return count;
		}

		public int getPrepared() {
			return prepared;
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

		public void setPrepared(int prepared) {
			this.prepared = prepared;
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

	public void setInAllianceHolding(boolean isInAllianceHolding) {
		this.isInAllianceHolding = isInAllianceHolding;
	}

	public void setUnits(UnitsItem[] units) {
		this.units = units;
	}

	public boolean isInAllianceHolding() {
		return isInAllianceHolding;
	}

	public UnitsItem[] getUnits() {
		return units;
	}
}
