/*
 * Groups an alliance's identity, avatar and description with permission flags and the ban and
 * report status of the description and avatar. Most values are public fields with setters; the
 * moderation setters drop the is prefix, so setAvatarBanned writes isAvatarBanned. hasAvatar is
 * the only private field, set and read only through setHasAvatar and hasAvatar.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.description;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Entity that contains the data parsed from the alliance description endpoint
 * response.
 */
public class DalnoToEntity extends BaseEntity {

	/**
	 * allianceId, name, avatarUrl, description, hasRights and the points have setters but no
	 * getters, so readers use the fields directly.
	 */
	public int allianceId;
	public String name;
	public String avatarUrl;
	public String description;
	public boolean hasRights;
	public boolean canChangeAcceptanceState;
	public boolean isAllianceOpenForMembers;
	public boolean canJoinAlliance;
	/**
	 * militaryPoints and points are long here, while WeldaTecEntity holds the same kinds of
	 * values as int.
	 */
	public long militaryPoints;
	public long points;
	/**
	 * Ban and report are tracked separately for description and avatar, giving four independent
	 * flags.
	 */
	public boolean isDescriptionBanned;
	public boolean isDescriptionReported;
	public boolean isAvatarBanned;
	public boolean isAvatarReported;

	public void setAllianceId(int allianceId) {
		this.allianceId = allianceId;
	}

	public void setAvatarUrl(String avatarUrl) {
		this.avatarUrl = avatarUrl;
	}

	public void setCanChangeAcceptanceState(boolean canChangeAcceptanceState) {
		this.canChangeAcceptanceState = canChangeAcceptanceState;
	}

	public void setCanJoinAlliance(boolean canJoinAlliance) {
		this.canJoinAlliance = canJoinAlliance;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setHasRights(boolean hasRights) {
		this.hasRights = hasRights;
	}

	public void setMilitaryPoints(long militaryPoints) {
		this.militaryPoints = militaryPoints;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPoints(long points) {
		this.points = points;
	}

	public void setAvatarBanned(boolean isAvatarBanned) {
		this.isAvatarBanned = isAvatarBanned;
	}

	public boolean isAvatarBanned() {
		return isAvatarBanned;
	}

	public void setDescriptionBanned(boolean isDescriptionBanned) {
		this.isDescriptionBanned = isDescriptionBanned;
	}

	public boolean isDescriptionBanned() {
		return isDescriptionBanned;
	}

	public void setAvatarReported(boolean isAvatarReported) {
		this.isAvatarReported = isAvatarReported;
	}

	public boolean isAvatarReported() {
		return isAvatarReported;
	}

	public void setDescriptionReported(boolean isDescriptionReported) {
		this.isDescriptionReported = isDescriptionReported;
	}

	public boolean isDescriptionReported() {
		return isDescriptionReported;
	}

	public void setAllianceOpenForMembers(boolean isAllianceOpenForMembers) {
		this.isAllianceOpenForMembers = isAllianceOpenForMembers;
	}

	public boolean isAllianceOpenForMembers() {
		return isAllianceOpenForMembers;
	}

	/**
	 * Kept separate from avatarUrl; nothing here derives it from whether avatarUrl is set.
	 */
	private boolean hasAvatar;

	public void setHasAvatar(boolean hasAvatar) {
		this.hasAvatar = hasAvatar;
	}

	public boolean hasAvatar() {
		return hasAvatar;
	}
}
