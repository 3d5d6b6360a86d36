/*
 * Carries a navigation target for a quest: a string type, integer param and location, and an
 * optional message. navMethod has no accessor and is read or written only through its public
 * field.
 */
package org.pelrirel.android.v6.mvc.entity.quests;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class QuestNavigationEntity extends BaseEntity {

    public int navMethod;
    public String type;
    public int param;
    public int location;

	public void setLocation(int location) {
		this.location = location;
	}

	public void setParam(int param) {
		this.param = param;
	}

	public void setType(String type) {
		this.type = type;
	}

	private String message;

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public int getLocation() {
		return location;
	}

	public int getParam() {
		return param;
	}

	public String getType() {
		return type;
	}
}
