package org.pelrirel.android.v6.mvc.entity.map.search;

import java.io.Serializable;
import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the search holdings alliance data.
 */
public class SearchHoldingsAllianceEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * One holdings item of the server data.
	 */
	public static class HoldingsItem implements Serializable {

		private static final long serialVersionUID = 1L;
	}
}
