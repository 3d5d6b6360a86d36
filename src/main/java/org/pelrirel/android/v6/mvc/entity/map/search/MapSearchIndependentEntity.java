package org.pelrirel.android.v6.mvc.entity.map.search;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the map search independent data.
 */
public class MapSearchIndependentEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * One cities item of the server data.
	 */
	public static class CitiesItem implements Serializable {

		private static final long serialVersionUID = 1L;
	}
}
