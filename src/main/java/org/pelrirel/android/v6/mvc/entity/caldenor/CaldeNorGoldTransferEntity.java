package org.pelrirel.android.v6.mvc.entity.caldenor;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the calde nor gold transfer data.
 */
public class CaldeNorGoldTransferEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private long goldToReceive;
	private long goldToSend;
	private long supplyWagonCount;
	private int capacity;
	private int gold;
	private WeldaTecItem[] weldaTec;
	private SelectedMember selectedMember;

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

		private long canReceive;
		private long tax;
		private long goldToArrive;
		private String name;
		private String transferTime;
		private int id;
		private long goldToReceive;
		private String time;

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

		private int id;
		private String name;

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
}
