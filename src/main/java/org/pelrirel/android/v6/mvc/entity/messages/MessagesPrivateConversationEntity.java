/*
 * Holds one conversation of private messages: a player name, an isLast flag and an array of
 * ItemsItem rows that also serve as IMessagePrivateItem. Each row carries public data fields plus
 * view state: the interface's isSelected flag and two private flags, checked and showPlayerName,
 * each set and read on its own.
 */
package org.pelrirel.android.v6.mvc.entity.messages;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class MessagesPrivateConversationEntity extends BaseEntity implements IMessagesPrivateEntity {
    public String playerName;
    public boolean isLast;
    public ItemsItem[] items;

    /**
     * Returns the items array itself, not a copy, or null while items is unset. Its runtime type
     * is ItemsItem[], so storing any other IMessagePrivateItem implementation into the returned
     * array throws ArrayStoreException.
     */
    @Override
    public final IMessagePrivateItem[] getItems() {
        return items;
    }

    @Override
    public final boolean isLast() {
        return isLast;
    }

    public static class ItemsItem implements Serializable, IMessagePrivateItem {
        public int playerId;
        public String playerName;
        public String text;
        public String time;
        public boolean isRead;
        public int messageId;
        public boolean isMine;
        /**
         * hasPlayerName is a public field apart from the private showPlayerName below;
         * setShowPlayerName never changes it.
         */
        public boolean hasPlayerName;
        public boolean isSelected;

        @Override
        public final int getPlayerId() {
            return playerId;
        }

        @Override
        public final int getMessageId() {
            return messageId;
        }

        @Override
        public final boolean isMine() {
            return isMine;
        }

        @Override
        public final boolean isSelected() {
            return isSelected;
        }

        @Override
        public final void setSelected(boolean selected) {
            this.isSelected = selected;
        }

    	/**
    	 * checked is independent of isSelected, so setting one leaves the other as it was.
    	 */
    	private boolean checked;

    	public boolean isChecked() {
    		return checked;
    	}

    	public void setChecked(boolean checked) {
    		this.checked = checked;
    	}

    	private boolean showPlayerName;

    	public boolean isShowPlayerName() {
    		return showPlayerName;
    	}

    	public void setShowPlayerName(boolean showPlayerName) {
    		this.showPlayerName = showPlayerName;
    	}

    	public String getPlayerName() {
    		return playerName;
    	}

    	public String getText() {
    		return text;
    	}

    	public boolean isRead() {
    		return isRead;
    	}

        public String getTime() {
            return time;
        }
    }

    public String getPlayerName() {
        return playerName;
    }
}
