package org.pelrirel.android.v6.mvc.entity.map.search;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the barbarian fast search data.
 */
public class BarbarianFastSearchEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * One search result of the server data.
	 */
	public static class SearchResult implements Serializable {

		private static final long serialVersionUID = 1L;

		private int level;
		private String name;

		public int getLevel() {
			return level;
		}

		public String getName() {
			return name;
		}
	}
}
