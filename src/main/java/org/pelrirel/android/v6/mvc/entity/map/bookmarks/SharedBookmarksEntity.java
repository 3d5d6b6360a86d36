/*
 * Holds shared map bookmarks, each with an id, name, x/y position, distance and a personWhoShared
 * string. As with the personal list, there are setters but no getters, so readers use the public
 * fields.
 */
package org.pelrirel.android.v6.mvc.entity.map.bookmarks;

import java.io.Serializable;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

public class SharedBookmarksEntity extends BaseEntity {

	private static final long serialVersionUID = 4635460412914857026L;
	/**
	 * Null until setBookmarks is called; the array is stored by reference, not copied.
	 */
	public BookmarksItem[] bookmarks;
	
	public static class BookmarksItem implements Serializable {
		
		private static final long serialVersionUID = -5720104245855072395L;
		public String id;
		public String name;
		public int x;
		public int y;
		public int distance;
		public String personWhoShared;

		public void setName(String name) {
			this.name = name;
		}

		public void setPersonWhoShared(String personWhoShared) {
			this.personWhoShared = personWhoShared;
		}

		public void setDistance(int distance) {
			this.distance = distance;
		}

		public void setX(int x) {
			this.x = x;
		}

		public void setId(String id) {
			this.id = id;
		}

		public void setY(int y) {
			this.y = y;
		}
	}

	public void setBookmarks(BookmarksItem[] bookmarks) {
		this.bookmarks = bookmarks;
	}
}
