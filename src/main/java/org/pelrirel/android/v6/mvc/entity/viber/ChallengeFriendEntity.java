package org.pelrirel.android.v6.mvc.entity.viber;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * One page of challengeable friends; isLastPage is true when no further page follows this one.
 */
public class ChallengeFriendEntity extends BaseEntity {

	public FriendItem[] friends;
	public boolean isLastPage;

	public static class FriendItem implements Serializable {
		public String friendId;
		public String name;
		public String avatarUrl;
		public String ioLevel;
	}

}
