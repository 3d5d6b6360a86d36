/*
 * Carries the description, avatar URL and ban flags for an updated profile. The fields are public,
 * with setters whose names drop the "is" prefix of the boolean fields.
 */
package org.pelrirel.android.v6.mvc.entity.profile;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class MyProfileUpdateDescriptionEntity extends BaseEntity {
	private static final long serialVersionUID = -6511601334543547999L;
	public String description;
	public String imageUrl;
	public boolean isAvatarBanned;
	public boolean isDescriptionBanned;

	public void setDescription(String description) {
		this.description = description;
	}

	public void setDescriptionBanned(boolean isDescriptionBanned) {
		this.isDescriptionBanned = isDescriptionBanned;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setAvatarBanned(boolean isAvatarBanned) {
		this.isAvatarBanned = isAvatarBanned;
	}
}
