/*
 * Holds the calde nor gold transfer answer: gold amounts to receive and to send, a supply wagon
 * count, a capacity, a gold value, an array of WeldaTecItem entries and the selected member's
 * transfer details. Most values are public fields with setters, and most of those also have
 * getters. SelectedMember also keeps private canReceive, transferTime and id values: the first two
 * can only be read through methods, and id can only be written through one.
 */
package org.pelrirel.android.v6.mvc.entity.caldenor;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the calde nor gold transfer data.
 */
public class CaldeNorGoldTransferEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * The outer goldToReceive and SelectedMember.goldToReceive are separate fields, so setting one
	 * leaves the other as it was.
	 */
	public long goldToReceive;
	public long goldToSend;
	public long supplyWagonCount;
	public WeldaTecItem[] weldaTec;
	public SelectedMember selectedMember;
	/**
	 * capacity and gold are int while the other gold amounts are long; capacity has no getter, so
	 * it is read through the field.
	 */
	public int capacity;
	public int gold;

	public void setGoldToReceive(long goldToReceive) {
		this.goldToReceive = goldToReceive;
	}

	public void setGoldToSend(long goldToSend) {
		this.goldToSend = goldToSend;
	}

	public void setSupplyWagonCount(long supplyWagonCount) {
		this.supplyWagonCount = supplyWagonCount;
	}

	public void setCapacity(int capacity) {
		this.capacity = capacity;
	}

	public void setGold(int gold) {
		this.gold = gold;
	}

	public void setWeldaTec(WeldaTecItem[] weldaTec) {
		this.weldaTec = weldaTec;
	}

	public void setSelectedMember(SelectedMember selectedMember) {
		this.selectedMember = selectedMember;
	}

	/**
	 * One selected member of the server data.
	 */
	public static class SelectedMember implements Serializable {

		private static final long serialVersionUID = 1L;

		public long goldToReceive;
		public long tax;
		public long goldToArrive;
		public String name;
		public String time;
		/**
		 * Private and readable only through getCanReceive; no setter is declared for it.
		 */
		private long canReceive;
		/**
		 * getTransferTime reads this private field, while getTime reads the public time field, so
		 * they are two separate strings.
		 */
		private String transferTime;
		private int id;

		public long getCanReceive() {
			return canReceive;
		}

		public long getTax() {
			return tax;
		}

		public long getGoldToArrive() {
			return goldToArrive;
		}

		public String getName() {
			return name;
		}

		public String getTransferTime() {
			return transferTime;
		}

		public long getGoldToReceive() {
			return goldToReceive;
		}

		public String getTime() {
			return time;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setGoldToReceive(long goldToReceive) {
			this.goldToReceive = goldToReceive;
		}

		public void setTax(long tax) {
			this.tax = tax;
		}

		public void setGoldToArrive(long goldToArrive) {
			this.goldToArrive = goldToArrive;
		}

		public void setTime(String time) {
			this.time = time;
		}
	}

	/**
	 * One welda tec item of the server data.
	 */
	public static class WeldaTecItem implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * This WeldaTecItem holds only an id and a name, and it is a different class from the one
		 * in the treasury entities.
		 */
		public int id;
		public String name;

		public int getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setName(String name) {
			this.name = name;
		}
	}

	public long getGoldToReceive() {
		return goldToReceive;
	}

	public long getGoldToSend() {
		return goldToSend;
	}

	public SelectedMember getSelectedMember() {
		return selectedMember;
	}

	public WeldaTecItem[] getWeldaTec() {
		return weldaTec;
	}

	public long getSupplyWagonCount() {
		return supplyWagonCount;
	}

	public int getGold() {
		return gold;
	}
}
