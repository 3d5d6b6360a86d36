/*
 * Serializable view of one private message row, with ids, an ownership flag and a settable
 * selection flag.
 */
package org.pelrirel.android.v6.mvc.entity.messages;

import java.io.Serializable;

public interface IMessagePrivateItem extends Serializable {
    int getPlayerId();

    int getMessageId();

    boolean isMine();

    boolean isSelected();

    void setSelected(boolean selected);
}
