/*
 * One batch of private message rows together with its isLast flag, kept serializable.
 */
package org.pelrirel.android.v6.mvc.entity.messages;

import java.io.Serializable;

public interface IMessagesPrivateEntity extends Serializable {
    IMessagePrivateItem[] getItems();

    boolean isLast();
}
