/*
 * Profile description data that implements Serializable directly rather than extending BaseEntity.
 * It holds the text, avatar URL, report permissions and ban flags.
 */
package org.pelrirel.android.v6.mvc.entity.profile;

import java.io.Serializable;

public class MyProfileDescriptionEntity implements Serializable {
	private static final long serialVersionUID = 5063893658930843509L;

	/**
	 * No method in this class reads or writes userId.
	 */
	private int userId;
	public String description;
	public String imageUrl;
	public boolean canReportAvatar;
	public boolean canReportDescription;
	public boolean isAvatarBanned;
	private boolean isDescriptionBanned;

	public String getDescription() {
		return description;
	}

	public boolean isAvatarBanned() {
		return isAvatarBanned;
	}

	public boolean canReportAvatar() {
		return canReportAvatar;
	}

	public boolean canReportDescription() {
		return canReportDescription;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	/**
	 * Returns the same field as isAvatarBanned(); the two names are interchangeable.
	 */
	public boolean getIsAvatarBanned() {
		return isAvatarBanned;
	}

	public boolean getIsDescriptionBanned() {
		return isDescriptionBanned;
	}

	/**
	 * isDescriptionBanned is private and has the only setter in this class; the public fields are
	 * assigned directly.
	 */
	public void setIsDescriptionBanned(boolean isDescriptionBanned) {
		this.isDescriptionBanned = isDescriptionBanned;
	}

	public boolean isDescriptionBanned() {
		return isDescriptionBanned;
	}
}
