/*
 * Holds the sanctuary data from the server: its texts, the relics with their descriptions keyed by
 * relic type, the selectable bonuses, the current and maximum favor, the permission flags and the
 * active bonus with its remaining time. Setters store values and getters return them unchanged;
 * hasEnoughFavor is the only value computed here.
 */
package org.pelrirel.android.v6.mvcfork.entity.sanctuaries;

import android.util.SparseArray;

import org.pelrirel.android.v6.mvc.entity.crafting.Relic;
import org.pelrirel.android.v6.mvc.entity.crafting.RelicInfo;
import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the sanctuary data.
 */
public class SanctuaryEntity extends BaseEntity {

	/**
	 * Serialization version of the entity; Bonus keeps its own, since it is serialized as a
	 * separate class.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * One bonus of the server data.
	 */
	public static class Bonus implements Serializable {

		private static final long serialVersionUID = 1L;

		private int id;

		/**
		 * Bonus fields follow the same plain setter and getter pattern, with no checks on the
		 * values.
		 */
		public void setId(int id) {
			this.id = id;
		}

		public int getId() {
			return id;
		}

		private String description;

		public void setDescription(String description) {
			this.description = description;
		}

		public String getDescription() {
			return description;
		}

		/** Text of the info dialog of this bonus. */
		private String infoText;

		public void setInfoText(String infoText) {
			this.infoText = infoText;
		}

		public String getInfoText() {
			return infoText;
		}

		private String image;

		public void setImage(String image) {
			this.image = image;
		}

		public String getImage() {
			return image;
		}

		private String bonus;

		public void setBonus(String bonus) {
			this.bonus = bonus;
		}

		public String getBonus() {
			return bonus;
		}
	}

	private String title;

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	private String sanctuaryInfo;

	public void setSanctuaryInfo(String sanctuaryInfo) {
		this.sanctuaryInfo = sanctuaryInfo;
	}

	public String getSanctuaryInfo() {
		return sanctuaryInfo;
	}

	private Relic[] relics;

	/**
	 * Stores the array as given, without copying, so later changes to it show through getRelics.
	 */
	public void setRelics(Relic[] relics) {
		this.relics = relics;
	}

	public Relic[] getRelics() {
		return relics;
	}

	private Bonus[] bonuses;

	public void setBonuses(Bonus[] bonuses) {
		this.bonuses = bonuses;
	}

	public Bonus[] getBonuses() {
		return bonuses;
	}

	private long currentFavor;

	public void setCurrentFavor(long currentFavor) {
		this.currentFavor = currentFavor;
	}

	public long getCurrentFavor() {
		return currentFavor;
	}

	private long maxFavor;

	public void setMaxFavor(long maxFavor) {
		this.maxFavor = maxFavor;
	}

	/** True when the favor is full (current favor at least the maximum), so a ritual can start. */
	public boolean hasEnoughFavor() {
		// Example: current 500 and maximum 500 give true, and current 499 gives false; if neither
		// is set, both are 0 and the result is true.
		return currentFavor >= maxFavor;
	}

	public long getMaxFavor() {
		return maxFavor;
	}

	/**
	 * The permission flags are plain server values; nothing here checks them against each other or
	 * against the favor.
	 */
	private boolean canDonate;

	public void setCanDonate(boolean canDonate) {
		this.canDonate = canDonate;
	}

	public boolean canDonate() {
		return canDonate;
	}

	private boolean canStartRitual;

	public void setCanStartRitual(boolean canStartRitual) {
		this.canStartRitual = canStartRitual;
	}

	public boolean canStartRitual() {
		return canStartRitual;
	}

	/**
	 * If left unset, the id is 0, and so is the time left.
	 */
	private int activeBonusId;

	public void setActiveBonusId(int activeBonusId) {
		this.activeBonusId = activeBonusId;
	}

	public int getActiveBonusId() {
		return activeBonusId;
	}

	private long activeBonusTimeLeft;

	public void setActiveBonusTimeLeft(long activeBonusTimeLeft) {
		this.activeBonusTimeLeft = activeBonusTimeLeft;
	}

	public long getActiveBonusTimeLeft() {
		return activeBonusTimeLeft;
	}

	private boolean hasRights;

	public void setHasRights(boolean hasRights) {
		this.hasRights = hasRights;
	}

	public boolean hasRights() {
		return hasRights;
	}

	/** Relic descriptions keyed by relic type. */
	private SparseArray<RelicInfo> relicsInfo;

	/**
	 * Keys are relic types; SparseArray.get returns null for a type without an entry.
	 */
	public void setRelicsInfo(SparseArray<RelicInfo> relicsInfo) {
		this.relicsInfo = relicsInfo;
	}

	public SparseArray<RelicInfo> getRelicsInfo() {
		return relicsInfo;
	}
}
