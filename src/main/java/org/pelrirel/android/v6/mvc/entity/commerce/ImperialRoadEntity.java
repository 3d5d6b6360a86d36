package org.pelrirel.android.v6.mvc.entity.commerce;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the imperial road data.
 */
public class ImperialRoadEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * One available resources of the server data.
	 */
	public static class AvailableResources implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	/**
	 * One items item of the server data.
	 */
	public static class ItemsItem implements Serializable {

		private static final long serialVersionUID = 1L;

		public int BankHostFragment;
		private int type;
		private int systemMessageType;
		private boolean read;
		private int data;
		private int time;
		private int messageType;
		private int id;
		private int buildingTypeId;
		private String text;
		private int userId;
		private boolean checked;
		private String playerName;
		private boolean ownMessage;
		private String date;
		private boolean showPlayerName;
		private boolean hasShortage;
		private boolean canBuild;
		private boolean hasCapacity;

		public int getType() {
			return type;
		}

		public int getSystemMessageType() {
			return systemMessageType;
		}

		public boolean isRead() {
			return read;
		}

		public int getData() {
			return data;
		}

		public int getTime() {
			return time;
		}

		public int getMessageType() {
			return messageType;
		}

		public int getId() {
			return id;
		}

		public int getBuildingTypeId() {
			return buildingTypeId;
		}

		public String getText() {
			return text;
		}

		public int getUserId() {
			return userId;
		}

		public boolean isChecked() {
			return checked;
		}

		public String getPlayerName() {
			return playerName;
		}

		public boolean isOwnMessage() {
			return ownMessage;
		}

		public String getDate() {
			return date;
		}

		public boolean hasShortage() {
			return hasShortage;
		}

		public boolean canBuild() {
			return canBuild;
		}

		public boolean hasCapacity() {
			return hasCapacity;
		}

		public void setChecked(boolean checked) {
			this.checked = checked;
		}

		public void setShowPlayerName(boolean showPlayerName) {
			this.showPlayerName = showPlayerName;
		}
	}

	/**
	 * One queue item of the server data.
	 */
	public static class QueueItem implements Serializable {

		private static final long serialVersionUID = 1L;

		private int type;

		public int getType() {
			return type;
		}
	}
}
