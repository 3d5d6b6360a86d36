/*
 * Carries an alliance summary (id, name, avatar, member count and points) together with a confirm
 * message and the current relation type, filled through setters and read through a few getters.
 */
package org.pelrirel.android.v6.mvc.entity.alliance.diplomacy;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class SetStandingEntity extends BaseEntity {

	private static final long serialVersionUID = -7776848771670437372L;

	public int id;
	public String confirmMessage;
	public String avatar;
	/**
	 * militaryPoints and points are int here, while DalnoToEntity stores them as long.
	 */
	public int militaryPoints;
	public int points;
	public int members;
	public String name;
	/**
	 * A plain int code; its values are not defined in this class.
	 */
	public int currentDiplomaticRelationType;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setMembers(int members) {
		this.members = members;
	}

	public void setPoints(int points) {
		this.points = points;
	}

	public void setMilitaryPoints(int militaryPoints) {
		this.militaryPoints = militaryPoints;
	}

	public void setCurrentDiplomaticRelationType(int currentDiplomaticRelationType) {
		this.currentDiplomaticRelationType = currentDiplomaticRelationType;
	}

	public void setConfirmMessage(String confirmMessage) {
		this.confirmMessage = confirmMessage;
	}

	public int getMilitaryPoints() {
		return militaryPoints;
	}

	public String getName() {
		return name;
	}

	public int getPoints() {
		return points;
	}
}
