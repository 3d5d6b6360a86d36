package org.pelrirel.android.v6.authentication.data;

import java.io.Serializable;

/**
 * Class representing a list of user friends.
 */
public class FriendList implements Serializable {

	/**
	 * Total number of friends.
	 */
	public int totalFriendsCount;
	/**
	 * The user friends.
	 */
	public UserData[] friends;

	public UserData[] getFriends() {
		return friends;
	}
}
