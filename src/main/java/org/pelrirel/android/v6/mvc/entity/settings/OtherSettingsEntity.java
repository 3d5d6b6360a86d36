/*
 * Holds the notification switches as an array of type and on/off pairs, plus a flag for whether
 * the account may unregister. The array is stored and returned as the same reference, so changes
 * made through the array from getNotifications show in the entity.
 */
package org.pelrirel.android.v6.mvc.entity.settings;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the other settings data.
 */
public class OtherSettingsEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	public OtherSettingsEntity.NotificationsItem[] notifications;

	/**
	 * One notifications item of the server data.
	 */
	public static class NotificationsItem implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * type is a plain int with no range check. Only getType is offered, so value is reached
		 * through its public field.
		 */
		public int type;
		public boolean value;

		public void setType(int type) {
			this.type = type;
		}

		public void setValue(boolean value) {
			this.value = value;
		}

		public int getType() {
			return type;
		}
	}

	public void setNotifications(OtherSettingsEntity.NotificationsItem[] notifications) {
		this.notifications = notifications;
	}

	private boolean canUnregister;

	public boolean isCanUnregister() {
		return canUnregister;
	}

	public void setCanUnregister(boolean canUnregister) {
		this.canUnregister = canUnregister;
	}

	public OtherSettingsEntity.NotificationsItem[] getNotifications() {
		return notifications;
	}
}
