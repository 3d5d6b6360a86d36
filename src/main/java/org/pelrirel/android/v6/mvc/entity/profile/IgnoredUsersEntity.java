/*
 * Wraps arrays of IgnoredUserData records for one answer. The constructor stores ignoredUsers by
 * reference, so later edits to the caller's array show through getIgnoredUsers.
 */
package org.pelrirel.android.v6.mvc.entity.profile;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the ignored users data.
 */
public class IgnoredUsersEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	private IgnoredUserData[] users;
	private IgnoredUserData[] ignoredUsers;

	public IgnoredUsersEntity(IgnoredUserData[] ignoredUsers) {
		this.ignoredUsers = ignoredUsers;
	}

	public IgnoredUserData[] getUsers() {
		return users;
	}

	public IgnoredUserData[] getIgnoredUsers() {
		return ignoredUsers;
	}
}
