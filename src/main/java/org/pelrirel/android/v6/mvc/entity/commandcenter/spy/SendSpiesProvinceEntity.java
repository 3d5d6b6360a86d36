/*
 * Presents a player's province as a send-spies target, with its holdings and owner parsed into
 * public fields and the nested HoldingsItem and User types. The ISendSpies getters read those
 * fields directly, while getSpyUser and getHoldingItems convert them on each call into the SpyUser
 * and HoldingItem objects the send-spies view reads. Alliance and target info are always null.
 */
package org.pelrirel.android.v6.mvc.entity.commandcenter.spy;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class SendSpiesProvinceEntity extends BaseEntity implements ISendSpies {

	private static final long serialVersionUID = 6695640238247434599L;
	public int id;
	public int espionageLevel;
	public int distance;
	public int spyCount;
	public int level;
	public HoldingsItem[] holdings;
	public User user;

	@Override
	public final User getUser() {
		return user;
	}

	/**
	 * Returns espionageLevel, not distance; the distance value comes out through getMissionId2
	 * instead.
	 */
	@Override
	public final int getDistance() {
		return espionageLevel;
	}

	@Override
	public final int getSpyCount() {
		return spyCount;
	}

	@Override
	public final void setSpies(int spies) {
		spyCount = spies;
	}

	/**
	 * Returns the public holdings array itself, so it is null when none were set and a caller's
	 * edits reach this entity.
	 */
	@Override
	public final ISendSpiesHoldingsItem[] getHoldings() {
		return holdings;
	}

	@Override
	public final int getMissionId2() {
		// The owner's distance wins when a user is set: user.distance 12 with distance 5 gives 12,
		// and with no user the same entity gives 5.
		return user != null ? user.distance : distance;
	}

	@Override
	public final ISendSpies.TargetInfo getTargetInfo() {
		return null;
	}

	@Override
	public final int getShortestTravelTime() {
		return level;
	}

	@Override
	public final int getSpies() {
		return id;
	}

	/**
	 * One holding as parsed; its interface getters map to fields under other names, for example
	 * getSpies gives id, getMissionId gives population and getType gives number.
	 */
	public static class HoldingsItem implements Serializable,
			ISendSpiesHoldingsItem {

		private static final long serialVersionUID = 7289880022505571495L;
		public int id;
		public boolean isBoxed;
		public boolean isPillaged;
		public boolean isFortressBroken;
		public int population;
		public int terrainType;
		public int spyMissionId;
		public int lastReportId;
		public String barbarianCampId;
		public int holdingType;
		public int number;
		/** The holding's spy missions, as the send-spies screen lists them. */
		public java.util.ArrayList<SpyMission> missions;

		@Override
		public final int getSpies() {
			return id;
		}

		@Override
		public final boolean isBoxed() {
			return isPillaged;
		}

		@Override
		public final boolean isPillaged() {
			return isBoxed;
		}

		@Override
		public final boolean isCapital() {
			return isFortressBroken;
		}

		@Override
		public final int getSpyState() {
			return terrainType;
		}

		@Override
		public final int getMissionId() {
			return population;
		}

		@Override
		public final int getType() {
			return number;
		}

		/**
		 * Always 0 at holding level, unlike the outer entity's getShortestTravelTime, which
		 * returns level.
		 */
		@Override
		public final int getShortestTravelTime() {
			return 0;
		}

		@Override
		public final String getDescription() {
			return barbarianCampId;
		}

		@Override
		public final int getTravelTime() {
			return holdingType;
		}

		@Override
		public final String getName() {
			return null;
		}

		@Override
		public final int getPosX() {
			return spyMissionId;
		}

		@Override
		public final int getPosY() {
			return lastReportId;
		}

	}

	/**
	 * Owner of the province: distance feeds getMissionId2, and id, name and points feed
	 * getSpyUser.
	 */
	public static class User implements Serializable {

		private static final long serialVersionUID = 8304961608603287867L;
		public int id;
		public String name;
		public int distance;
		public int points;
	}

	/**
	 * The owner as SendSpiesView reads it; null when there is no user.
	 */
	@Override
	public SpyUser getSpyUser() {
		if (user == null) {
			return null;
		}
		// A new SpyUser is built on each call from id, name and points; distance is not carried
		// over.
		SpyUser spyUser = new SpyUser();
		spyUser.setId(user.id);
		spyUser.setName(user.name);
		spyUser.setPoints(user.points);
		return spyUser;
	}

	/**
	 * A province belongs to a player, not an alliance.
	 */
	@Override
	public SpyAlliance getAlliance() {
		return null;
	}

	/**
	 * The holdings as SendSpiesView reads them, one HoldingItem per parsed HoldingsItem.
	 */
	@Override
	public HoldingItem[] getHoldingItems() {
		if (holdings == null) {
			return null;
		}
		// Builds a fresh array of the same length on each call, so an empty holdings array gives
		// an empty result rather than null.
		HoldingItem[] items = new HoldingItem[holdings.length];
		for (int i = 0; i < holdings.length; i++) {
			HoldingsItem h = holdings[i];
			HoldingItem item = new HoldingItem();
			// Copies the public fields directly, not through the HoldingsItem getters;
			// spyMissionId and barbarianCampId are not carried over.
			item.setId(h.id);
			item.setHoldingType(h.holdingType);
			item.setNumber(h.number);
			item.setPopulation(h.population);
			item.setLastReportId(h.lastReportId);
			item.setBoxed(h.isBoxed);
			item.setPillaged(h.isPillaged);
			item.setFortressBroken(h.isFortressBroken);
			item.setTerrainType(h.terrainType);
			item.setMissions(h.missions);
			items[i] = item;
		}
		return items;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public void setEspionageLevel(int espionageLevel) {
		this.espionageLevel = espionageLevel;
	}

	public void setSpyCount(int spyCount) {
		this.spyCount = spyCount;
	}

	public void setHoldings(HoldingsItem[] holdings) {
		this.holdings = holdings;
	}

	/**
	 * These three level fields are independent of the public espionageLevel field that getDistance
	 * returns.
	 */
	private int espionageLevelOwn;

	public int getEspionageLevelOwn() {
		return espionageLevelOwn;
	}

	public void setEspionageLevelOwn(int espionageLevelOwn) {
		this.espionageLevelOwn = espionageLevelOwn;
	}

	private int espionageLevelAlliance;

	public int getEspionageLevelAlliance() {
		return espionageLevelAlliance;
	}

	public void setEspionageLevelAlliance(int espionageLevelAlliance) {
		this.espionageLevelAlliance = espionageLevelAlliance;
	}

	private int espionageLevelEmperor;

	public int getEspionageLevelEmperor() {
		return espionageLevelEmperor;
	}

	public void setEspionageLevelEmperor(int espionageLevelEmperor) {
		this.espionageLevelEmperor = espionageLevelEmperor;
	}
}
