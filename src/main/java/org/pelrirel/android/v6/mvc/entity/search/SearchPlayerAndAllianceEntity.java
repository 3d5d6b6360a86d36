package org.pelrirel.android.v6.mvc.entity.search;

import org.pelrirel.android.v6.mvc.entity.BaseEntity;

/**
 * Server answer with the search player and alliance data.
 */
public class SearchPlayerAndAllianceEntity extends BaseEntity {

	private static final long serialVersionUID = 1L;
}
