/*
 * Holds a list of personal map bookmarks and an isInAlliance flag. Each BookmarksItem has an id,
 * name, x/y position, distance and an isShared flag. There are setters but no getters, so readers
 * take values from the public fields.
 */
package org.pelrirel.android.v6.mvc.entity.map.bookmarks;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class PersonalBookmarksEntity extends BaseEntity {

	private static final long serialVersionUID = -3072081935068122800L;
	public boolean isInAlliance;
	/**
	 * Kept by reference: setBookmarks stores the caller's array itself, and it stays null until
	 * set.
	 */
	public BookmarksItem[] bookmarks;
	
	public static class BookmarksItem implements Serializable {
		
		private static final long serialVersionUID = 2659065380494862915L;
		public boolean isShared;
		public String id;
		public String name;
		public int x;
		public int y;
		public int distance;

		public void setName(String name) {
			this.name = name;
		}

		public void setShared(boolean isShared) {
			this.isShared = isShared;
		}

		public void setDistance(int distance) {
			this.distance = distance;
		}

		public void setX(int x) {
			this.x = x;
		}

		public void setY(int y) {
			this.y = y;
		}

		public void setId(String id) {
			this.id = id;
		}
	}

	public void setInAlliance(boolean isInAlliance) {
		this.isInAlliance = isInAlliance;
	}

	public void setBookmarks(BookmarksItem[] bookmarks) {
		this.bookmarks = bookmarks;
	}
}
