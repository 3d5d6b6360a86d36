/*
 * Holds diamond-transfer data: available diamonds, the player's realms, a transfer info text, the
 * current realm id and a list of untyped items. Each realm entry exposes its values through
 * PlayerRealmInfo, so callers can work with the interface alone.
 */
package org.pelrirel.android.v6.mvc.entity.premium.diamonds.transfer;

import java.util.ArrayList;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class WelbeRixEntity extends BaseEntity {
	private static final long serialVersionUID = -6750561719796562552L;
	public int availableDiamonds;
	public PlayerRealmsItem[] playerRealms;

	/**
	 * Its getters are final, so subclasses cannot change what the PlayerRealmInfo accessors
	 * return.
	 */
	public static class PlayerRealmsItem implements Serializable, PlayerRealmInfo {
		private static final long serialVersionUID = 631880043756698348L;
		public int id;
		public String name;
		public int diamonds;

		@Override
		public final int getId() {
			return id;
		}

		@Override
		public final String getName() {
			return name;
		}

		@Override
		public final int getDiamonds() {
			return diamonds;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setDiamonds(int diamonds) {
			this.diamonds = diamonds;
		}

		/**
		 * A raw ArrayList, so the element type is not fixed. This list is separate from the
		 * entity-level ioItems below.
		 */
		private ArrayList ioItems;

		public ArrayList getIoItems() {
			return ioItems;
		}

		public void setIoItems(ArrayList ioItems) {
			this.ioItems = ioItems;
		}

		private int[] hiddenItemTypes;

		/**
		 * Returns the stored array itself, so changes made by the caller are seen by this item.
		 */
		public int[] getHiddenItemTypes() {
			return hiddenItemTypes;
		}

		public void setHiddenItemTypes(int[] hiddenItemTypes) {
			this.hiddenItemTypes = hiddenItemTypes;
		}
	}

	public void setAvailableDiamonds(int availableDiamonds) {
		this.availableDiamonds = availableDiamonds;
	}

	public void setPlayerRealms(PlayerRealmsItem[] playerRealms) {
		this.playerRealms = playerRealms;
	}

	private String transferInfo;

	public String getTransferInfo() {
		return transferInfo;
	}

	public void setTransferInfo(String transferInfo) {
		this.transferInfo = transferInfo;
	}

	/**
	 * Stays 0 until setCurrentRealmId is called.
	 */
	private int currentRealmId;

	public int getCurrentRealmId() {
		return currentRealmId;
	}

	public void setCurrentRealmId(int currentRealmId) {
		this.currentRealmId = currentRealmId;
	}

	private ArrayList ioItems;

	public ArrayList getIoItems() {
		return ioItems;
	}

	public void setIoItems(ArrayList ioItems) {
		this.ioItems = ioItems;
	}

	/**
	 * Returns the stored array reference, not a copy.
	 */
	public PlayerRealmsItem[] getPlayerRealms() {
		return playerRealms;
	}
}
