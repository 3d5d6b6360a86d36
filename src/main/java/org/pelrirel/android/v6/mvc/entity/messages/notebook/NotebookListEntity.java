/*
 * Holds a list of note summaries with an isLast flag. Each ItemsItem keeps id, time and title as
 * public fields, plus a private selected flag that holds selection state.
 */
package org.pelrirel.android.v6.mvc.entity.messages.notebook;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class NotebookListEntity extends BaseEntity {
	private static final long serialVersionUID = 4301826019922312133L;
	public boolean isLast;
	public ItemsItem[] items;

	public static class ItemsItem implements Serializable {
		private static final long serialVersionUID = -3392163839682592110L;
		public int id;
		/**
		 * isChecked is a public field with no accessor here and is separate from the private
		 * selected flag; setSelected never changes it.
		 */
		public boolean isChecked;
		public String time;
		public String title;

		private boolean selected;

		public boolean isSelected() {
			return selected;
		}

		public void setSelected(boolean selected) {
			this.selected = selected;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public void setTime(String time) {
			this.time = time;
		}

		public int getId() {
			return id;
		}

		public String getTitle() {
			return title;
		}
	}

	/**
	 * Returns the stored array itself, or null until setItems or a direct field assignment
	 * provides one.
	 */
	public ItemsItem[] getItems() {
		return items;
	}

	public void setIsLast(boolean isLast) {
		this.isLast = isLast;
	}

	public void setItems(ItemsItem[] items) {
		this.items = items;
	}
}
