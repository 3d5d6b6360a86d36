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

		public int type;
		public boolean value;
	}
}
