/*
 * Holds one alliance rally point: the owning alliance's id and name, the point's own name, its
 * distance, and permission flags for attack, spy, bookmark, donate and destroy. Public fields,
 * setters and getters all touch the same storage, with no validation. canDestroy and
 * isMemberCandidate are private and stay false until their setters run.
 */
package org.pelrirel.android.v6.mvc.entity.map.alliance.possessions;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class RallyPointEntity extends BaseEntity {

	private static final long serialVersionUID = -749675236196639561L;
	public int allianceId;
	public String name;
	public int distance;
	public String allianceName;
	public boolean isOwn;
	public boolean canAttack;
	public boolean canSpy;
	public boolean canAddBookmark;
	public boolean canDonate;

	public void setIsOwn(boolean isOwn) {
		this.isOwn = isOwn;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public void setAllianceName(String allianceName) {
		this.allianceName = allianceName;
	}

	public void setAllianceId(int allianceId) {
		this.allianceId = allianceId;
	}

	public void setCanAttack(boolean canAttack) {
		this.canAttack = canAttack;
	}

	public void setCanSpy(boolean canSpy) {
		this.canSpy = canSpy;
	}

	public void setCanDonate(boolean canDonate) {
		this.canDonate = canDonate;
	}

	public void setCanAddBookmark(boolean canAddBookmark) {
		this.canAddBookmark = canAddBookmark;
	}

	/**
	 * isCanDestroy() and canDestroy() both return this same field.
	 */
	private boolean canDestroy;

	public boolean isCanDestroy() {
		return canDestroy;
	}

	public void setCanDestroy(boolean canDestroy) {
		this.canDestroy = canDestroy;
	}

	/**
	 * Read by both isMemberCandidate() and getIsMemberCandidate(), so either accessor gives the
	 * same value.
	 */
	private boolean isMemberCandidate;

	public boolean isMemberCandidate() {
		return isMemberCandidate;
	}

	public void setIsMemberCandidate(boolean isMemberCandidate) {
		this.isMemberCandidate = isMemberCandidate;
	}

	public boolean canAttack() {
		return canAttack;
	}

	public boolean canDestroy() {
		return canDestroy;
	}

	public boolean canSpy() {
		return canSpy;
	}

	public int getAllianceId() {
		return allianceId;
	}

	public String getAllianceName() {
		return allianceName;
	}

	public int getDistance() {
		return distance;
	}

	public String getName() {
		return name;
	}

	public boolean getIsMemberCandidate() {
		return isMemberCandidate;
	}

	public boolean getIsOwn() {
		return isOwn;
	}

	public boolean isCanDonate() {
		return canDonate;
	}

	public boolean isCanAddBookmark() {
		return canAddBookmark;
	}
}
