package org.pelrirel.android.v6.mvc.service;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.profile.IgnoredUserData;

/**
 * One chat servise of the server data.
 */
public class ChatServise implements Serializable {

	private IgnoredUserData[] ignoredUsers;

	public IgnoredUserData[] getIgnoredUsers() {
		return ignoredUsers;
	}
}
