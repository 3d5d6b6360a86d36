/*
 * Carries the answer for a calde nor transport screen: where the transport starts, alliance
 * membership, depot state, which resources can be sent, and the holdings with their capacity and
 * stored wood, iron and stone. setInAlliance and setFromCapital write the public isInAlliance and
 * isFromCapital, which getIsInAlliance and getIsFromCapital read. The private inAlliance and
 * fromCapital are separate fields. The transport and gold flags such as canTransportWood and
 * hasGoldTransfer have getters only, while the send flags have setters only.
 */
package org.pelrirel.android.v6.mvc.entity.caldenor;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the calde nor transport data.
 */
public class CaldeNorTransportEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	public boolean isFromCapital;
	public boolean isInAlliance;
	public boolean allDepotStationsBusy;
	private boolean inAlliance;
	private boolean fromCapital;
	private boolean fromDistantHolding;
	/**
	 * getHoldings returns this array itself, not a copy. It is null until setHoldings runs.
	 */
	public HoldingsItem[] holdings;
	public boolean hasWoodToSend;
	public boolean hasIronToSend;
	public boolean hasStoneToSend;
	/**
	 * Stored as given. Nothing here derives it from hasWoodToSend, hasIronToSend and
	 * hasStoneToSend, so it changes only through its own setter.
	 */
	public boolean hasAnyResourceToSend;
	private boolean goldTransferAvailable;
	private boolean canTransportAll;
	private boolean canTransportIron;
	private boolean canTransportStone;
	private boolean canTransportWood;
	private boolean hasGoldTransfer;

	public boolean isGoldTransferAvailable() {
		return goldTransferAvailable;
	}

	public boolean getIsFromCapital() {
		return isFromCapital;
	}

	public boolean getIsInAlliance() {
		return isInAlliance;
	}

	public boolean canTransportAll() {
		return canTransportAll;
	}

	public boolean canTransportIron() {
		return canTransportIron;
	}

	public boolean canTransportStone() {
		return canTransportStone;
	}

	public boolean canTransportWood() {
		return canTransportWood;
	}

	public boolean hasGoldTransfer() {
		return hasGoldTransfer;
	}

	public void setAllDepotStationsBusy(boolean allDepotStationsBusy) {
		this.allDepotStationsBusy = allDepotStationsBusy;
	}

	public void setInAlliance(boolean inAlliance) {
		this.isInAlliance = inAlliance;
	}

	public void setFromCapital(boolean fromCapital) {
		this.isFromCapital = fromCapital;
	}

	public void setFromDistantHolding(boolean fromDistantHolding) {
		this.fromDistantHolding = fromDistantHolding;
	}

	public boolean isFromDistantHolding() {
		return fromDistantHolding;
	}

	public void setHoldings(HoldingsItem[] holdings) {
		this.holdings = holdings;
	}

	public void setHasWoodToSend(boolean hasWoodToSend) {
		this.hasWoodToSend = hasWoodToSend;
	}

	public void setHasIronToSend(boolean hasIronToSend) {
		this.hasIronToSend = hasIronToSend;
	}

	public void setHasStoneToSend(boolean hasStoneToSend) {
		this.hasStoneToSend = hasStoneToSend;
	}

	public void setHasAnyResourceToSend(boolean hasAnyResourceToSend) {
		this.hasAnyResourceToSend = hasAnyResourceToSend;
	}

	/**
	 * One holdings item of the server data.
	 */
	public static class HoldingsItem implements Serializable {

		private static final long serialVersionUID = 1L;

		public String name;
		public int id;
		/**
		 * A long, while capacityLeft is an int. A capacity of 3,000,000,000 fits here but is past
		 * the int maximum of 2,147,483,647 that capacityLeft can hold.
		 */
		public long capacity;
		/**
		 * Null until setResources runs, so getResources().getWood() on such an item throws
		 * NullPointerException.
		 */
		public Resources resources;
		private int capacityLeft;
		private boolean homeless;
		private int population;
		private int type;
		private int level;

		public String getName() {
			return name;
		}

		public Resources getResources() {
			return resources;
		}

		public int getCapacityLeft() {
			return capacityLeft;
		}

		public int getId() {
			return id;
		}

		public boolean isHomeless() {
			return homeless;
		}

		public int getPopulation() {
			return population;
		}

		public int getType() {
			return type;
		}

		public int getLevel() {
			return level;
		}

		public long getCapacity() {
			return capacity;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setCapacity(long capacity) {
			this.capacity = capacity;
		}

		public void setResources(Resources resources) {
			this.resources = resources;
		}

		/**
		 * One resources of the server data.
		 */
		public static class Resources implements Serializable {

			private static final long serialVersionUID = 1L;

			/**
			 * Only wood, iron and stone are kept, each as a long with its own getter and setter;
			 * there is no gold amount in this class.
			 */
			public long wood;
			public long iron;
			public long stone;

			public long getWood() {
				return wood;
			}

			public long getIron() {
				return iron;
			}

			public long getStone() {
				return stone;
			}

			public void setWood(long wood) {
				this.wood = wood;
			}

			public void setIron(long iron) {
				this.iron = iron;
			}

			public void setStone(long stone) {
				this.stone = stone;
			}
		}

		/**
		 * One great person of the server data.
		 */
		public static class GreatPerson implements Serializable {

			private static final long serialVersionUID = 1L;
		}
	}

	public HoldingsItem[] getHoldings() {
		return holdings;
	}

	public boolean isAllDepotStationsBusy() {
		return allDepotStationsBusy;
	}
}
