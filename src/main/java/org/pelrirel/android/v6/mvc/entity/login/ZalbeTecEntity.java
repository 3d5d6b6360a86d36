/*
 * Holds a flat record of user-level values: a message, user id, diamond count, unread message
 * count, realm and alliance flags, chat settings and flags, tracking parameters, and an array of
 * AllianceItem rows, each with an id, name, influence, castle count and controlled text. Values go
 * in through the public fields or the setters and come out through the getters with no checks or
 * conversion, so whatever is stored, including null arrays and maps, is returned unchanged.
 */
package org.pelrirel.android.v6.mvc.entity.login;

import org.pelrirel.android.v6.mvc.entity.village.VillageEntity.ChatConfirmation;

import java.io.Serializable;
import java.util.Map;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class ZalbeTecEntity extends BaseEntity {

	private static final long serialVersionUID = 8170963165408846319L;
	public String message;
	/**
	 * The array is stored and returned by reference, so writing into the array that getAlliances
	 * returns changes this entity too; it stays null until setAlliances or setAlliance runs.
	 */
	public AllianceItem[] alliances;
	public boolean hasChangeRealm;
	public boolean hasAlliance;
	public Map<String, String> availableChats;
	public int unreadMessagesCount;
	public int userId;
	public int availableDiamonds;

	/**
	 * One alliance row of plain public data; influence and controlled are kept as text, not
	 * numbers, and every setter stores its argument as given.
	 */
	public static class AllianceItem implements Serializable {

		/**
		 * Explicit id for Java serialization: rows serialized under this value read back only
		 * while it stays unchanged, otherwise deserialization throws InvalidClassException.
		 */
		private static final long serialVersionUID = -3972537834587356324L;
		public String id;
		public String name;
		public String influence;
		public int castleCount;

		public void setName(String name) {
			this.name = name;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setInfluence(String influence) {
			this.influence = influence;
		}

		public void setCastleCount(int castleCount) {
			this.castleCount = castleCount;
		}

		public String getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public int getCastleCount() {
			return castleCount;
		}

		public String getInfluence() {
			return influence;
		}

		/** Text of the alliance's controlled flag. */
		public String controlled;

		public String getControlled() {
			return controlled;
		}

		public void setControlled(String controlled) {
			this.controlled = controlled;
		}
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setHasAlliance(boolean hasAlliance) {
		this.hasAlliance = hasAlliance;
	}

	public void setHasChangeRealm(boolean hasChangeRealm) {
		this.hasChangeRealm = hasChangeRealm;
	}

	public void setAvailableDiamonds(int availableDiamonds) {
		this.availableDiamonds = availableDiamonds;
	}

	public void setUnreadMessagesCount(int unreadMessagesCount) {
		this.unreadMessagesCount = unreadMessagesCount;
	}

	public void setAlliances(AllianceItem[] alliances) {
		this.alliances = alliances;
	}

	public void setUserId(int userId) {
		this.userId = userId;
	}

	/**
	 * Private, unlike the fields above, so bannedInChat, hasFirebaseChat and chatConfirmation can
	 * only be reached through their accessors.
	 */
	private boolean bannedInChat;

	public boolean isBannedInChat() {
		return bannedInChat;
	}

	public void setBannedInChat(boolean bannedInChat) {
		this.bannedInChat = bannedInChat;
	}

	private boolean hasFirebaseChat;

	public boolean isHasFirebaseChat() {
		return hasFirebaseChat;
	}

	public void setHasFirebaseChat(boolean hasFirebaseChat) {
		this.hasFirebaseChat = hasFirebaseChat;
	}

	private ChatConfirmation chatConfirmation;

	public ChatConfirmation getChatConfirmation() {
		return chatConfirmation;
	}

	public void setChatConfirmation(ChatConfirmation chatConfirmation) {
		this.chatConfirmation = chatConfirmation;
	}

	public AllianceItem[] getAlliances() {
		return alliances;
	}

	public String getMessage() {
		return message;
	}

	public int getUserId() {
		return userId;
	}

	public int getAvailableDiamonds() {
		return availableDiamonds;
	}

	public boolean isHasChangeRealm() {
		return hasChangeRealm;
	}

	public int getUnreadMessagesCount() {
		return unreadMessagesCount;
	}

	/**
	 * Writes the same alliances field as setAlliances, so whichever of the two is called last
	 * decides the stored array.
	 */
	public void setAlliance(AllianceItem[] alliances) {
		this.alliances = alliances;
	}

	/**
	 * The maps are held by reference like alliances: their getters hand out the stored map itself,
	 * and null stays null.
	 */
	public Map<String, String> trackingParams;
	public boolean trackingEnabled;
	public int userStatus;
	public boolean showCastles;
	public boolean castlesButtonVisible;
	public Map<String, String> chatSettings;
	public boolean chatAllowed;

	public Map<String, String> getTrackingParams() {
		return trackingParams;
	}

	public void setTrackingParams(Map<String, String> trackingParams) {
		this.trackingParams = trackingParams;
	}

	public boolean isTrackingEnabled() {
		return trackingEnabled;
	}

	public void setTrackingEnabled(boolean trackingEnabled) {
		this.trackingEnabled = trackingEnabled;
	}

	public int getUserStatus() {
		return userStatus;
	}

	public void setUserStatus(int userStatus) {
		this.userStatus = userStatus;
	}

	/**
	 * Reads showCastles under a can- prefix rather than the is- form the other boolean getters
	 * here use, while the setter keeps the plain setShowCastles name.
	 */
	public boolean canShowCastles() {
		return showCastles;
	}

	public void setShowCastles(boolean showCastles) {
		this.showCastles = showCastles;
	}

	public boolean isCastlesButtonVisible() {
		return castlesButtonVisible;
	}

	public void setCastlesButtonVisible(boolean castlesButtonVisible) {
		this.castlesButtonVisible = castlesButtonVisible;
	}

	public Map<String, String> getChatSettings() {
		return chatSettings;
	}

	public void setChatSettings(Map<String, String> chatSettings) {
		this.chatSettings = chatSettings;
	}

	public boolean isChatAllowed() {
		return chatAllowed;
	}

	public void setChatAllowed(boolean chatAllowed) {
		this.chatAllowed = chatAllowed;
	}
}
