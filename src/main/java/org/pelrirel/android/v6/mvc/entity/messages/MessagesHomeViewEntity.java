/*
 * Holds the counters and flags for a messages home screen: one count per message kind and several
 * yes/no flags, all in public fields that the getters return unchanged.
 */
package org.pelrirel.android.v6.mvc.entity.messages;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class MessagesHomeViewEntity extends BaseEntity{
	public int privateCount;
	public int systemCount;
	public int announcementCount;
	public int tribuneCount;
	public boolean hasNews;
	public boolean hasPoll;
	public boolean hasPollNotification;
	public boolean isInAlliance;

	public int getPrivateCount() {
		return privateCount;
	}

	public int getSystemCount() {
		return systemCount;
	}

	public int getAnnouncementCount() {
		return announcementCount;
	}

	public int getTribuneCount() {
		return tribuneCount;
	}

	/**
	 * The boolean getters keep the get prefix, so getHasNews reads hasNews directly.
	 */
	public boolean getHasNews() {
		return hasNews;
	}

	public boolean getHasPoll() {
		return hasPoll;
	}

	public boolean getHasPollNotification() {
		return hasPollNotification;
	}

	public boolean getIsInAlliance() {
		return isInAlliance;
	}
}
