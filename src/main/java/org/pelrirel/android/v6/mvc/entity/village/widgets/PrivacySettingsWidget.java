/*
 * Server data for a privacy settings widget: a claim flag, an hour count and two setting items,
 * each item carrying its own id, category, version and on or off value. Every field is filled
 * through a setter and read back through a getter, with no checks or links between fields.
 */
package org.pelrirel.android.v6.mvc.entity.village.widgets;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.village.VillageWidget;

/**
 * One privacy settings widget of the server data.
 */
public class PrivacySettingsWidget extends VillageWidget {

	/**
	 * One setting item of the server data.
	 */
	public static class SettingItem implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * Until setId runs the id is 0, as are categoryId and version, and value is false, so a
		 * fresh item looks the same as one the server sent zeros for.
		 */
		private int id;

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		private int categoryId;

		public int getCategoryId() {
			return categoryId;
		}

		public void setCategoryId(int categoryId) {
			this.categoryId = categoryId;
		}

		private int version;

		public int getVersion() {
			return version;
		}

		public void setVersion(int version) {
			this.version = version;
		}

		private boolean value;

		public boolean isValue() {
			return value;
		}

		public void setValue(boolean value) {
			this.value = value;
		}
	}

	private boolean canClaim;

	public boolean isCanClaim() {
		return canClaim;
	}

	public void setCanClaim(boolean canClaim) {
		this.canClaim = canClaim;
	}

	private int hoursIncome;

	public int getHoursIncome() {
		return hoursIncome;
	}

	public void setHoursIncome(int hoursIncome) {
		this.hoursIncome = hoursIncome;
	}

	/**
	 * Null until setFirstSetting runs, as is secondSetting until its setter runs, so readers must
	 * check both before use.
	 */
	private SettingItem firstSetting;

	public SettingItem getFirstSetting() {
		return firstSetting;
	}

	public void setFirstSetting(SettingItem firstSetting) {
		this.firstSetting = firstSetting;
	}

	private SettingItem secondSetting;

	public SettingItem getSecondSetting() {
		return secondSetting;
	}

	public void setSecondSetting(SettingItem secondSetting) {
		this.secondSetting = secondSetting;
	}
}
