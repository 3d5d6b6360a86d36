/*
 * Holds three arrays of alliance mission rows: army missions, relocation missions and attacks on
 * the alliance, each set and read as a whole through plain accessors. The three nested row types
 * implement the personal-mission interface with fixed answers: fast end and fast return are
 * refused, both diamond prices are zero, the item array is null and the holding is never reported
 * destroyed. Callers that handle any personal mission therefore get neutral values from these
 * rows. The rows differ in isOwnMission, which is true for army and relocation rows and false for
 * attacks, and in whether a subtype is stored: relocation rows report 0. The arrays are held by
 * reference and stay null until their setters are called.
 */
package org.pelrirel.android.v6.mvc.entity.missions.details;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;
import org.pelrirel.android.v6.mvc.entity.inventory.ImperialItem;

public class MissionsAllianceEntity extends BaseEntity {
	private static final long serialVersionUID = -127555200257387392L;
	/**
	 * Army mission rows; null until setAllianceArmyMissions runs, since the field has no
	 * initializer.
	 */
	private AllianceArmyMissionsItem[] allianceArmyMissions;
	private AllianceRelocationMissionsItem[] allianceRelocationMissions;
	/**
	 * Rows for attacks aimed at the alliance; unlike the other two arrays, their isOwnMission
	 * returns false.
	 */
	private AttacksUponMyAllianceItem[] attacksUponMyAlliance;

	/**
	 * Army mission row that stores a subtype and counts as the player's own mission, but offers no
	 * paid speed-ups.
	 */
	public static class AllianceArmyMissionsItem implements Serializable,
			IMissionPersonalItem {

		/**
		 * Fixed stream version for this nested class; changing it makes instances serialized under
		 * the old value fail to deserialize.
		 */
		private static final long serialVersionUID = 7182145994900929799L;
		private String boosterWarning;
		private boolean detailsAvailable;
		private int direction;
		private String from;
		private int fromId;
		private int id;
		private int subType;
		private String tab;
		private int timeLeft;
		private String to;
		private int toId;
		private int type;
		private int unitCount;

		/**
		 * Returns false whatever the fields hold, so a caller that gates a fast-end action on this
		 * check never offers it for an army row.
		 */
		@Override
		public boolean canFastEnd() {
			return false;
		}

		@Override
		public boolean canFastReturn() {
			return false;
		}

		@Override
		public int getDirection() {
			return direction;
		}

		@Override
		public int getDiamondPriceReturn() {
			// Fixed at 0: this type has no return price.
			return 0;
		}

		@Override
		public String getFrom() {
			return from;
		}

		@Override
		public int getId() {
			return id;
		}

		@Override
		public int getSubType() {
			return subType;
		}

		@Override
		public String getTab() {
			return tab;
		}

		@Override
		public int getTimeLeft() {
			return timeLeft;
		}

		@Override
		public String getTo() {
			return to;
		}

		@Override
		public int getType() {
			return type;
		}

		/**
		 * True here and in relocation rows; the attack rows return false, and this is the only
		 * interface method whose value tells these types apart.
		 */
		@Override
		public boolean isOwnMission() {
			return true;
		}

		public void setDirection(int direction) {
			this.direction = direction;
		}

		public void setFrom(String from) {
			this.from = from;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setSubType(int subType) {
			this.subType = subType;
		}

		public void setTab(String tab) {
			this.tab = tab;
		}

		public void setTo(String to) {
			this.to = to;
		}

		public void setType(int type) {
			this.type = type;
		}

		@Override
		public void setTimeLeft(int timeLeft) {
			this.timeLeft = timeLeft;
		}

		/**
		 * Constant 0, matching getDiamondPriceReturn, so any price shown or charged for this row
		 * is zero.
		 */
		@Override
		public int getDiamondPrice() {
			return 0;
		}

		@Override
		public int getToId() {
			return toId;
		}

		@Override
		public int getFromId() {
			return fromId;
		}

		/**
		 * Returns null rather than an empty array, so callers that loop over the result must check
		 * for null first.
		 */
		@Override
		public ImperialItem[] getIoItems() {
			return null;
		}

		/**
		 * Decimal text of the stored id: for example, id 4021 gives "4021", and a negative id
		 * keeps its minus sign.
		 */
		@Override
		public String getIdAsString() {
			return String.valueOf(id);
		}

		@Override
		public String getBoosterWarning() {
			return boosterWarning;
		}

		public void setToId(int toId) {
			this.toId = toId;
		}

		public void setUnitCount(int unitCount) {
			this.unitCount = unitCount;
		}

		public void setFromId(int fromId) {
			this.fromId = fromId;
		}

		@Override
		public int getUnitCount() {
			return unitCount;
		}

		public void setDetailsAvailable(boolean detailsAvailable) {
			this.detailsAvailable = detailsAvailable;
		}

		@Override
		public boolean isDetailsAvailable() {
			return detailsAvailable;
		}

		/**
		 * Constant false; no field in this row could record a destroyed holding.
		 */
		@Override
		public boolean isHoldingDestroyed() {
			return false;
		}
	}

	/**
	 * Relocation row: the same fields as the army row minus the subtype, with the same fixed
	 * answers for prices, items and speed-ups.
	 */
	public static class AllianceRelocationMissionsItem implements Serializable,
			IMissionPersonalItem {

		private static final long serialVersionUID = 4350060541986381950L;
		private String boosterWarning;
		private boolean detailsAvailable;
		private int direction;
		private String from;
		private int fromId;
		private int id;
		private String tab;
		private int timeLeft;
		private String to;
		private int toId;
		private int type;
		private int unitCount;

		@Override
		public boolean canFastEnd() {
			return false;
		}

		@Override
		public boolean canFastReturn() {
			return false;
		}

		@Override
		public int getDirection() {
			return direction;
		}

		@Override
		public String getFrom() {
			return from;
		}

		@Override
		public int getId() {
			return id;
		}

		@Override
		public String getTab() {
			return tab;
		}

		@Override
		public int getTimeLeft() {
			return timeLeft;
		}

		@Override
		public String getTo() {
			return to;
		}

		@Override
		public int getType() {
			return type;
		}

		/**
		 * True: relocations are listed as the player's own missions, like army rows.
		 */
		@Override
		public boolean isOwnMission() {
			return true;
		}

		public void setDirection(int direction) {
			this.direction = direction;
		}

		public void setFrom(String from) {
			this.from = from;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setTab(String tab) {
			this.tab = tab;
		}

		public void setTo(String to) {
			this.to = to;
		}

		public void setType(int type) {
			this.type = type;
		}

		@Override
		public void setTimeLeft(int timeLeft) {
			this.timeLeft = timeLeft;
		}

		/**
		 * This class has no subtype field, so the interface value is 0 whatever type is set.
		 */
		@Override
		public int getSubType() {
			return 0;
		}

		@Override
		public int getDiamondPrice() {
			return 0;
		}

		@Override
		public int getToId() {
			return toId;
		}

		@Override
		public int getFromId() {
			return fromId;
		}

		@Override
		public int getDiamondPriceReturn() {
			return 0;
		}

		/**
		 * Null, as in the other two row types; callers must not assume an item array exists.
		 */
		@Override
		public ImperialItem[] getIoItems() {
			return null;
		}

		@Override
		public String getIdAsString() {
			return String.valueOf(id);
		}

		@Override
		public String getBoosterWarning() {
			return boosterWarning;
		}

		public void setToId(int toId) {
			this.toId = toId;
		}

		public void setUnitCount(int unitCount) {
			this.unitCount = unitCount;
		}

		public void setFromId(int fromId) {
			this.fromId = fromId;
		}

		@Override
		public int getUnitCount() {
			return unitCount;
		}

		public void setDetailsAvailable(boolean detailsAvailable) {
			this.detailsAvailable = detailsAvailable;
		}

		@Override
		public boolean isDetailsAvailable() {
			return detailsAvailable;
		}

		@Override
		public boolean isHoldingDestroyed() {
			return false;
		}
	}

	/**
	 * Attack row: it stores the same fields as the army row, but isOwnMission returns false, which
	 * marks it as incoming rather than the player's own.
	 */
	public static class AttacksUponMyAllianceItem implements Serializable,
			IMissionPersonalItem {
		private static final long serialVersionUID = 1760667096141030019L;
		private String boosterWarning;
		private boolean detailsAvailable;
		private int direction;
		private String from;
		private int fromId;
		private int id;
		private int subType;
		private String tab;
		private int timeLeft;
		private String to;
		private int toId;
		private int type;
		private int unitCount;

		@Override
		public boolean canFastEnd() {
			return false;
		}

		@Override
		public boolean canFastReturn() {
			return false;
		}

		@Override
		public int getDirection() {
			return direction;
		}

		@Override
		public int getDiamondPriceReturn() {
			return 0;
		}

		@Override
		public String getFrom() {
			return from;
		}

		@Override
		public int getId() {
			return id;
		}

		@Override
		public int getSubType() {
			return subType;
		}

		@Override
		public String getTab() {
			return tab;
		}

		@Override
		public int getTimeLeft() {
			return timeLeft;
		}

		@Override
		public String getTo() {
			return to;
		}

		@Override
		public int getType() {
			return type;
		}

		/**
		 * False is what separates an attack from the other two row types for code that sees only
		 * the interface.
		 */
		@Override
		public boolean isOwnMission() {
			return false;
		}

		public void setDirection(int direction) {
			this.direction = direction;
		}

		public void setFrom(String from) {
			this.from = from;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setSubType(int subType) {
			this.subType = subType;
		}

		public void setTab(String tab) {
			this.tab = tab;
		}

		public void setTo(String to) {
			this.to = to;
		}

		public void setType(int type) {
			this.type = type;
		}

		@Override
		public void setTimeLeft(int timeLeft) {
			this.timeLeft = timeLeft;
		}

		@Override
		public int getDiamondPrice() {
			return 0;
		}

		@Override
		public int getToId() {
			return toId;
		}

		@Override
		public int getFromId() {
			return fromId;
		}

		@Override
		public ImperialItem[] getIoItems() {
			// Null, like the other rows; an attack carries no item list here.
			return null;
		}

		@Override
		public String getIdAsString() {
			return String.valueOf(id);
		}

		@Override
		public String getBoosterWarning() {
			return boosterWarning;
		}

		public void setToId(int toId) {
			this.toId = toId;
		}

		public void setUnitCount(int unitCount) {
			this.unitCount = unitCount;
		}

		public void setFromId(int fromId) {
			this.fromId = fromId;
		}

		@Override
		public int getUnitCount() {
			return unitCount;
		}

		public void setDetailsAvailable(boolean detailsAvailable) {
			this.detailsAvailable = detailsAvailable;
		}

		@Override
		public boolean isDetailsAvailable() {
			return detailsAvailable;
		}

		@Override
		public boolean isHoldingDestroyed() {
			return false;
		}
	}

	/**
	 * Returns the stored array itself, so changes made to its elements are seen by every holder of
	 * this entity.
	 */
	public AllianceArmyMissionsItem[] getAllianceArmyMissions() {
		return allianceArmyMissions;
	}

	public AllianceRelocationMissionsItem[] getAllianceRelocationMissions() {
		return allianceRelocationMissions;
	}

	public AttacksUponMyAllianceItem[] getAttacksUponMyAlliance() {
		return attacksUponMyAlliance;
	}

	/**
	 * Stores the given array by reference without copying; passing null makes
	 * getAllianceArmyMissions return null again.
	 */
	public void setAllianceArmyMissions(
			AllianceArmyMissionsItem[] allianceArmyMissions) {
		this.allianceArmyMissions = allianceArmyMissions;
	}

	/**
	 * Same reference semantics as the army setter: later changes to the caller's array show
	 * through the getter.
	 */
	public void setAllianceRelocationMissions(
			AllianceRelocationMissionsItem[] allianceRelocationMissions) {
		this.allianceRelocationMissions = allianceRelocationMissions;
	}

	/**
	 * Replaces the whole attack list at once; there is no per-row add or remove.
	 */
	public void setAttacksUponMyAlliance(
			AttacksUponMyAllianceItem[] attacksUponMyAlliance) {
		this.attacksUponMyAlliance = attacksUponMyAlliance;
	}
}
