/*
 * Carries another player's profile data: a user id, a description text, an image URL and three
 * flags for reporting the avatar, reporting the description and an avatar ban. Each flag has two
 * readers, a plain one such as canReportAvatar or isAvatarBanned and a get-prefixed one. Both
 * readers return the same field.
 */
package org.pelrirel.android.v6.mvc.entity.profile;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the other profile description data.
 */
public class OtherProfileDescriptionEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private int userId;

	public void setUserId(int userId) {
		this.userId = userId;
	}

	public int getUserId() {
		return userId;
	}

	private String description;

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	private String imageUrl;

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	private boolean canReportAvatar;

	public void setCanReportAvatar(boolean canReportAvatar) {
		this.canReportAvatar = canReportAvatar;
	}

	public boolean canReportAvatar() {
		return canReportAvatar;
	}

	private boolean canReportDescription;

	public void setCanReportDescription(boolean canReportDescription) {
		this.canReportDescription = canReportDescription;
	}

	public boolean canReportDescription() {
		return canReportDescription;
	}

	private boolean isAvatarBanned;

	public void setIsAvatarBanned(boolean isAvatarBanned) {
		this.isAvatarBanned = isAvatarBanned;
	}

	public boolean isAvatarBanned() {
		return isAvatarBanned;
	}

	/**
	 * Returns exactly what canReportAvatar() returns, so the two readers can never disagree.
	 */
	public boolean getCanReportAvatar() {
		return canReportAvatar;
	}

	public boolean getCanReportDescription() {
		return canReportDescription;
	}

	/**
	 * Reads the field that setIsAvatarBanned writes; the same value also comes from
	 * isAvatarBanned().
	 */
	public boolean getIsAvatarBanned() {
		return isAvatarBanned;
	}
}
