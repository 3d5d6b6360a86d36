/*
 * Holds a page of system message summaries with an isLast flag. Each ItemsItem keeps an id, a type
 * as a String, a time and a read flag, and each can be set field by field.
 */
package org.pelrirel.android.v6.mvc.entity.messages.system;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class MessagesSystemEntity extends BaseEntity {
    private static final long serialVersionUID = 1L;
    public boolean isLast;
    public ItemsItem[] items;

    public static class ItemsItem implements Serializable {
        private static final long serialVersionUID = 1L;
        public int id;
        /**
         * type is a String here, unlike the enum messageType of MessagesSystemCategoryEntity, so
         * no fromValue mapping applies to it.
         */
        public String type;
        public String time;
        public boolean isRead;

    	public void setId(int id) {
    		this.id = id;
    	}

    	public void setType(String type) {
    		this.type = type;
    	}

    	public void setTime(String time) {
    		this.time = time;
    	}

    	public void setRead(boolean isRead) {
    		this.isRead = isRead;
    	}
    }

    /**
     * Returns the array field itself; null until it is set.
     */
    public ItemsItem[] getItems() {
        return items;
    }

	public void setLast(boolean isLast) {
		this.isLast = isLast;
	}

	public void setItems(ItemsItem[] items) {
		this.items = items;
	}
}
