package org.pelrirel.android.v6.mvc.entity.profile;

import java.io.Serializable;

/**
 * One ignored user data of the server data.
 */
public class IgnoredUserData implements Serializable {

	private int type;
	private int userId;
	private int ignoreType;

	public int getType() {
		return type;
	}

	public int getUserId() {
		return userId;
	}

	public int getIgnoreType() {
		return ignoreType;
	}
}
