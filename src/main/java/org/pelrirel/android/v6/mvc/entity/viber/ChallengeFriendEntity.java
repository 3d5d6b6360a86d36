/*
 * Holds one page of friends a player can challenge, each with an id, name, avatar and level stored
 * as strings, along with a last-page flag.
 */
package org.pelrirel.android.v6.mvc.entity.viber;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class ChallengeFriendEntity extends BaseEntity {

	public FriendItem[] friends;
	public boolean isLastPage;

	public static class FriendItem implements Serializable {
		public String friendId;
		public String name;
		public String avatarUrl;
		public String ioLevel;

		public void setFriendId(String friendId) {
			this.friendId = friendId;
		}

		public void setName(String name) {
			this.name = name;
		}

		public void setIoLevel(String ioLevel) {
			this.ioLevel = ioLevel;
		}

		public void setAvatarUrl(String avatarUrl) {
			this.avatarUrl = avatarUrl;
		}
	}

	public void setLastPage(boolean isLastPage) {
		this.isLastPage = isLastPage;
	}

	/**
	 * This array is separate from friends: setChallengeFriendList and getChallengeFriendList use
	 * only this field, so data stored in one array is not visible through the other.
	 */
	private FriendItem[] challengeFriendList;

	public FriendItem[] getChallengeFriendList() {
		return challengeFriendList;
	}

	public void setChallengeFriendList(FriendItem[] challengeFriendList) {
		this.challengeFriendList = challengeFriendList;
	}
}
