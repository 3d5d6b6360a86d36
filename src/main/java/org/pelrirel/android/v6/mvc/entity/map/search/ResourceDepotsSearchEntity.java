package org.pelrirel.android.v6.mvc.entity.map.search;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the resource depots search data.
 */
public class ResourceDepotsSearchEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * One ralsa lio of the server data.
	 */
	public static class RalsaLio implements Serializable {

		private static final long serialVersionUID = 1L;
	}

	/**
	 * One city info of the server data.
	 */
	public static class CityInfo implements Serializable {

		private static final long serialVersionUID = 1L;
	}
}
