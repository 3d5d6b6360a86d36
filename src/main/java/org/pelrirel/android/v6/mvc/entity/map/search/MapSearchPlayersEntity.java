package org.pelrirel.android.v6.mvc.entity.map.search;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the map search players data.
 */
public class MapSearchPlayersEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * One search results item of the server data.
	 */
	public static class SearchResultsItem implements Serializable {

		private static final long serialVersionUID = 1L;
	}
}
