/*
 * Holds what the server reports about another player's holding: owner, holding name, alliance,
 * distance, points, an optional special resource, the actions the player may take and a success
 * flag. Data goes in through setters and comes out through getters. AvailableActions and
 * SpecialResource are nested Serializable holders. Nested classes named userName, holdingName and
 * allianceName share those names with fields but declare no fields of their own, and Java keeps
 * variable and type names apart, so the getters still return the String fields.
 */
package org.pelrirel.android.v6.mvc.entity.map.holdingsAllyEnemy;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the ally enemy holdings data.
 */
public class AllyEnemyHoldingsEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * userName and allianceId can be assigned directly or through their setters; the private
	 * fields below change only through their setters.
	 */
	public String userName;
	public SpecialResource specialResource;
	public AvailableActions availableActions;
	public int allianceId;
	private int userId;
	private String holdingName;
	private int distance;
	private int points;
	private String allianceName;

	public int getUserId() {
		return userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public void setHoldingName(String holdingName) {
		this.holdingName = holdingName;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public void setPoints(int points) {
		this.points = points;
	}

	public void setAllianceName(String allianceName) {
		this.allianceName = allianceName;
	}

	public void setAllianceId(int allianceId) {
		this.allianceId = allianceId;
	}

	public void setSpecialResource(SpecialResource specialResource) {
		this.specialResource = specialResource;
	}

	public void setAvailableActions(AvailableActions availableActions) {
		this.availableActions = availableActions;
	}

	/**
	 * One available actions of the server data.
	 */
	public static class AvailableActions implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * Each flag is a public field with a setter and no getter, and it is read directly. Every
		 * flag starts false until it is set.
		 */
		public boolean canAddBookmark;
		public boolean canAttack;
		public boolean canSpy;
		public boolean canInvite;
		public boolean canChangeAllianceRelation;
		public boolean canSendMessage;

		public void setCanAddBookmark(boolean canAddBookmark) {
			this.canAddBookmark = canAddBookmark;
		}

		public void setCanAttack(boolean canAttack) {
			this.canAttack = canAttack;
		}

		public void setCanSpy(boolean canSpy) {
			this.canSpy = canSpy;
		}

		public void setCanInvite(boolean canInvite) {
			this.canInvite = canInvite;
		}

		public void setCanChangeAllianceRelation(boolean canChangeAllianceRelation) {
			this.canChangeAllianceRelation = canChangeAllianceRelation;
		}

		public void setCanSendMessage(boolean canSendMessage) {
			this.canSendMessage = canSendMessage;
		}
	}

	/**
	 * One special resource of the server data.
	 */
	public static class SpecialResource implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * specialResourceNameId is public with a setter, while name and description are private
		 * behind getters and setters; an unset id reads 0.
		 */
		public int specialResourceNameId;
		private String name;
		private String description;

		public String getName() {
			return name;
		}

		public String getDescription() {
			return description;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setDescription(String description) {
			this.description = description;
		}

		public void setSpecialResourceNameId(int specialResourceNameId) {
			this.specialResourceNameId = specialResourceNameId;
		}
	}

	/**
	 * One user name of the server data.
	 */
	public static class userName implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	/**
	 * One holding nam of the server data.
	 */
	public static class holdingNam implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	/**
	 * One holding name of the server data.
	 */
	public static class holdingName implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	/**
	 * One alliance na of the server data.
	 */
	public static class allianceNa implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	/**
	 * One alliance name of the server data.
	 */
	public static class allianceName implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	public int getAllianceId() {
		return allianceId;
	}

	public String getAllianceName() {
		// allianceName names both a private String field and a nested class. In an expression Java
		// resolves the simple name to the variable, so this returns the field.
		return allianceName;
	}

	public AvailableActions getAvailableActions() {
		return availableActions;
	}

	public int getDistance() {
		return distance;
	}

	public String getHoldingName() {
		// Returns the String field, not the nested holdingName class, for the same name-resolution
		// reason.
		return holdingName;
	}

	public int getPoints() {
		return points;
	}

	public SpecialResource getSpecialResource() {
		return specialResource;
	}

	public String getUserName() {
		// Returns the public String field; the nested userName class plays no part in this
		// expression.
		return userName;
	}

	/** Server flag: the action is done and the open dialog closes. */
	private boolean success;

	/**
	 * Returns false until setSuccess(true) is called.
	 */
	public boolean getSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}
}
