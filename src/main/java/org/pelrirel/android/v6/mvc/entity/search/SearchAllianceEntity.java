package org.pelrirel.android.v6.mvc.entity.search;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the search alliance data.
 */
public class SearchAllianceEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;
}
