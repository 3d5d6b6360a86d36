/*
 * Holds one page of tribune announcements: an array of entries plus two page-level flags, isLast
 * and canPost. Every field is public and also has a setter, so it can be filled either way. Values
 * are stored exactly as given and nothing is checked or derived.
 */
package org.pelrirel.android.v6.mvc.entity.messages.tribuneAnnouncements;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class TribuneAnnouncementsEntity extends BaseEntity {
    private static final long serialVersionUID = 313005644688694815L;

    /**
     * Entries stay in the order they were supplied; the field is null until set, because no
     * empty-array default exists.
     */
    public ItemsItem[] items;
    public boolean isLast;
    public boolean canPost;

    /**
     * Implements Serializable itself because serializing the outer entity writes each element of
     * items and fails on any element that is not serializable.
     */
    public static class ItemsItem implements Serializable {
        private static final long serialVersionUID = 5433573554026741617L;

        public int userId;
        public String player;
        public boolean isMine;
        public String time;
        public String text;
        public boolean isRead;

    	public void setMine(boolean isMine) {
    		this.isMine = isMine;
    	}

    	public void setPlayer(String player) {
    		this.player = player;
    	}

    	public void setTime(String time) {
    		this.time = time;
    	}

    	public void setText(String text) {
    		this.text = text;
    	}

    	public void setRead(boolean isRead) {
    		this.isRead = isRead;
    	}

    	public void setUserId(int userId) {
    		this.userId = userId;
    	}
    }

	public void setCanPost(boolean canPost) {
		this.canPost = canPost;
	}

	public void setLast(boolean isLast) {
		this.isLast = isLast;
	}

	public void setItems(ItemsItem[] items) {
		this.items = items;
	}
}
