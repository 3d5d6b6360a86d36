package org.pelrirel.android.v6.mvc.entity.map.found;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the found colony data.
 */
public class FoundColonyEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * One special resource of the server data.
	 */
	public static class SpecialResource implements Serializable {

		private static final long serialVersionUID = 1L;

		public int id;
		private String name;
		private String description;

		public int getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getDescription() {
			return description;
		}
	}
}
