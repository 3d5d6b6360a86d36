package org.pelrirel.android.v6.mvc.entity.village.widgets;

import java.io.Serializable;

/**
 * One privacy settings widget of the server data.
 */
public class PrivacySettingsWidget implements Serializable {

	/**
	 * One setting item of the server data.
	 */
	public static class SettingItem implements Serializable {

		private static final long serialVersionUID = 1L;
	}
}
