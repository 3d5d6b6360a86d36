package org.pelrirel.android.v6.mvc.entity.map.search;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the search abandoned default data.
 */
public class SearchAbandonedDefaultEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;
}
