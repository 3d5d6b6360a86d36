/*
 * Holds the answer for moving units: whether the player is in an alliance holding, and an array
 * with one type, name and count per unit kind. The class has setters only, so callers read the
 * public fields directly.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.telvidex;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the telvi dex current move data.
 */
public class TelviDexCurrentMoveEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	public boolean isInAllianceHolding;
	public UnitsItem[] units;

	/**
	 * One units item of the server data.
	 */
	public static class UnitsItem implements Serializable {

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

	public void setInAllianceHolding(boolean isInAllianceHolding) {
		this.isInAllianceHolding = isInAllianceHolding;
	}

	public void setUnits(UnitsItem[] units) {
		this.units = units;
	}
}
