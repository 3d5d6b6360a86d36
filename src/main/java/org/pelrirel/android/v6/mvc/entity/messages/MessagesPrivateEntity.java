/*
 * Holds a list of private message rows plus canPost and isLast flags; each row maps its own fields
 * onto IMessagePrivateItem.
 */
package org.pelrirel.android.v6.mvc.entity.messages;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class MessagesPrivateEntity extends BaseEntity implements IMessagesPrivateEntity {
    public boolean canPost;
    public boolean isLast;
    public ItemsItem[] items;

    @Override
    public final IMessagePrivateItem[] getItems() {
        return items;
    }

    @Override
    public final boolean isLast() {
        return isLast;
    }

    public static class ItemsItem implements Serializable, IMessagePrivateItem {
        public int id;
        public int playerId;
        public String playerName;
        public String text;
        public String time;
        public boolean isRead;
        public boolean isSelected;

        @Override
        public final int getPlayerId() {
            return playerId;
        }

        @Override
        public final boolean isSelected() {
            return isSelected;
        }

        @Override
        public final void setSelected(boolean selected) {
            this.isSelected = selected;
        }

        @Override
        public final int getMessageId() {
            return id;
        }

        @Override
        public final boolean isMine() {
            return false;
        }
    }
}
