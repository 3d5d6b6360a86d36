package org.pelrirel.android.v6.mvc.entity.profile;

import java.io.Serializable;

/**
 * One ignored user data of the server data.
 */
public class IgnoredUserData implements Serializable {

	private int type;
	private int userId;
	private int ignoreType;
	/**
	 * When the ignore started and when it ends, as the server's timestamps.
	 */
	private long ignoreStart;
	private long ignoreEnd;

	public IgnoredUserData(int userId, long ignoreStart, long ignoreEnd) {
		this.userId = userId;
		this.ignoreStart = ignoreStart;
		this.ignoreEnd = ignoreEnd;
	}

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
